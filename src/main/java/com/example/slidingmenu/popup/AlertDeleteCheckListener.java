/*
 * Click handler for the second radio button: it sets the AlertEditPopup it was built with to mode
 * "2".
 */
package com.example.slidingmenu.popup;

import android.view.View;

class AlertDeleteCheckListener implements View.OnClickListener {
    final AlertEditPopup popup;

    AlertDeleteCheckListener(AlertEditPopup alerteditpopup)
    {
        this.popup = alerteditpopup;
    }

    @Override
    public void onClick(View view)
    {
        popup.selectedMode = "2";
    }
}
