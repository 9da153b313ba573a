/*
 * When a popup closes, releases activity.popupMenu if it is set and sets it to null.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class ReleasePopupListener implements PopupWindow.OnDismissListener {
    final Plan_Poi_MapActivity activity;
    ReleasePopupListener(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    public void onDismiss() {
        if (activity.popupMenu != null) {
            activity.popupMenu.release();
            activity.popupMenu = null;
        }
    }
}
