package com.Mivaro.Trip;

import android.widget.PopupWindow;

class RouteDismissListener implements PopupWindow.OnDismissListener {
    final PoiMapActivty activity;

    RouteDismissListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    /**
     * Also resets popupStyle to 0 and selectedIndex to -1, the values other listeners treat as no
     * POI selected.
     */
    public void onDismiss() {
        if (this.activity.poiInputPopup != null) {
            this.activity.poiInputPopup.release();
            this.activity.poiInputPopup = null;
            this.activity.popupStyle = 0;
            this.activity.selectedIndex = -1;
        }

    }
}
