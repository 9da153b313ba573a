/*
 * Dismiss listener for the cache popup that marks it ready to open again, restores the saved map
 * state and releases the popup, nulling its field.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class StateResetDismissListener implements PopupWindow.OnDismissListener {
    final PoiMapActivty activity;

    StateResetDismissListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void onDismiss() {
        this.activity.cachePopupReady = true;
        this.activity.restoreMapState();
        if (this.activity.cachePopup != null) {
            this.activity.cachePopup.release();
            this.activity.cachePopup = null;
        }

    }
}
