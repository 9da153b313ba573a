/*
 * Click handler for the first radio button: it sets the AlertEditPopup it was built with to mode
 * "1".
 */
package com.example.slidingmenu.popup;

import android.view.View;

class AlertSaveCheckListener implements View.OnClickListener {
    final AlertEditPopup popup;

    AlertSaveCheckListener(AlertEditPopup alerteditpopup)
    {
        this.popup = alerteditpopup;
    }

    @Override
    public void onClick(View view)
    {
        popup.selectedMode = "1";
    }
}
