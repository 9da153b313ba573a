/*
 * Handles the confirm dialog's buttons: the loginButtonprogram id dismisses it, and the
 * registerButton id calls onConfirmAccepted and then dismisses it. Both do nothing when
 * confirmDialog is null, and other ids are ignored.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class RegisterDialogClickListener implements View.OnClickListener {
    final LuDianActivity activity;
    RegisterDialogClickListener(LuDianActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (((Button) v).getId()) {
            case R.id.loginButtonprogram:
                if (activity.confirmDialog != null) {
                    activity.confirmDialog.dismiss();
                }
                break;
            case R.id.registerButton:
                if (activity.confirmDialog != null) {
                    activity.onConfirmAccepted();
                    activity.confirmDialog.dismiss();
                }
                break;
        }

    }
}
