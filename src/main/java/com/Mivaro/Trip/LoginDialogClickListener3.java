/*
 * Handles the two buttons of the activity's dialog. registerButton closes the dialog and opens
 * Login; loginButtonprogram only closes it. dialog is set to null after each dismiss so other code
 * sees no open dialog. If dialog is already null, neither button acts and Login is not started.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class LoginDialogClickListener3 implements View.OnClickListener {
    final Plan_Poi_MapActivity activity;
    LoginDialogClickListener3(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;

        switch (button.getId()) {
        case R.id.registerButton:
            if (activity.dialog != null) {
                activity.dialog.dismiss();
                activity.dialog = null;
                Intent intent = new Intent();
                intent.setClass(activity, Login.class);
                activity.startActivity(intent);
            }
            break;
        case R.id.loginButtonprogram:
            if (activity.dialog != null) {
                activity.dialog.dismiss();
                activity.dialog = null;
            }

            break;
        }

    }
}
