/*
 * Cleans up when the popup created by PoiMessageHandler for message 114 closes. It releases and
 * clears popup, recycles and clears icon, and resets imagePath. It reaches the activity through
 * the handler it was given.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class MapPopupDismissListener implements PopupWindow.OnDismissListener {
    final PoiMessageHandler handler;

    MapPopupDismissListener(PoiMessageHandler handler) {
        this.handler=handler;
    }

    @Override
    public void onDismiss() {
        if (handler.activity.popup != null) {
            handler.activity.popup.release();
            handler.activity.popup = null;
        }
        if (handler.activity.icon != null) {
            handler.activity.icon.recycle();
            handler.activity.icon = null;
        }

        // imagePath becomes an empty string, not null, and only when it is set.
        if (handler.activity.imagePath != null) {
            handler.activity.imagePath = "";

        }
    }

}
