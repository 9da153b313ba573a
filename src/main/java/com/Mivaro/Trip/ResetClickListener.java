/*
 * Cancels a prepared tile download. It allows downloads again, releases and drops the downloader,
 * and shows mapGoneView and hides mapVisView, the reverse of LocateClickListener. It also sets the
 * count text to "0".
 */
package com.Mivaro.Trip;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final Plan_Poi_MapActivity activity;

    ResetClickListener(Plan_Poi_MapActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.canDownload = true;
        if (activity.downloader != null) {
            activity.downloader.releaseTiles();
            activity.downloader = null;
        }
        if (activity.mapGoneView != null && activity.mapGoneView.getVisibility() == View.GONE) {
            activity.mapGoneView.setVisibility(View.VISIBLE);
        }
        if (activity.mapVisView != null && activity.mapVisView.getVisibility() == View.VISIBLE) {
            activity.mapVisView.setVisibility(View.GONE);
        }

        if (activity.countView != null) {
            activity.countView.setText("0");
        }
        // With downloadIdle true, MapStateListener2 no longer recomputes the zoom scale when the
        // map changes.
        activity.downloadIdle = true;
    }
}
