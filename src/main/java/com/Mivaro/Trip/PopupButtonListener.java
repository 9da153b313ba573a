package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

/**
 * Save and cancel buttons of the place editor popup.
 */
class PopupButtonListener implements View.OnClickListener {
    final Plan_Poi_MapActivity activity;

    PopupButtonListener(Plan_Poi_MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;

        switch (button.getId()) {
        case R.id.registerButton:
            if (activity.popup != null) {
                activity.saveContextPoi();
            }
            // popup is checked again after saveContextPoi rather than reusing the first check, so an
            // editor cleared during saving is not dismissed.
            if (activity.popup != null) {
                activity.popup.dismiss();
            }
            break;
        case R.id.delete_loginButtonprogram:
            if (activity.popup != null) {
                activity.popup.dismiss();
            }
            break;
        }

    }
}
