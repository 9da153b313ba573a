/*
 * Starts preparing a tile download for the current map view, but only when a downloader exists. It
 * hides mapVisView, shows mapGoneView, saves the map state, then passes the tile view's a and b_3
 * to prepareDownload.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class LocateClickListener implements Button.OnClickListener {
    final Plan_Poi_MapActivity activity;

    LocateClickListener(Plan_Poi_MapActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.downloader != null) {
            if (activity.mapVisView != null && activity.mapVisView.getVisibility() == View.VISIBLE) {
                activity.mapVisView.setVisibility(View.GONE);
            }
            if (activity.mapGoneView != null && activity.mapGoneView.getVisibility() == View.GONE) {
                activity.mapGoneView.setVisibility(View.VISIBLE);
            }
            // Saving comes before prepareDownload. RefreshDismissListener calls restoreMapState
            // when the download popup closes.
            activity.saveMapState();
            activity.downloader.prepareDownload(activity.mapView.getTileView().a, activity.mapView.getTileView().b_3);
        }
    }
}
