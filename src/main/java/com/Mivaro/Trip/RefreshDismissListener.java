/*
 * When the download popup closes, turns cacheMode on and restores the map state that
 * LocateClickListener saves. It then releases downloadPopup and sets it to null.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class RefreshDismissListener implements PopupWindow.OnDismissListener {
    final Plan_Poi_MapActivity activity;
    RefreshDismissListener(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        activity.cacheMode = true;
        activity.restoreMapState();
        if (activity.downloadPopup != null) {
            activity.downloadPopup.release();
            activity.downloadPopup = null;
        }
    }
}
