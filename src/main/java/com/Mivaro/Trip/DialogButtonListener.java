/*
 * Handles the two buttons of the download popup. registerButton deletes the selected caches and
 * then dismisses the popup; loginButtonprogram only dismisses it. Neither does anything while
 * downloadPopup is null.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class DialogButtonListener implements View.OnClickListener {
    final Plan_Poi_MapActivity activity;
    DialogButtonListener(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Button toptitlebutton = (Button) v;

        switch (toptitlebutton.getId()) {
        case R.id.registerButton:
            if (activity.downloadPopup != null) {
                activity.deleteSelectedCaches();
                activity.downloadPopup.dismiss();
            }
            break;
        case R.id.loginButtonprogram:
            if (activity.downloadPopup != null) {
                activity.downloadPopup.dismiss();
            }
            break;
        }

    }
}
