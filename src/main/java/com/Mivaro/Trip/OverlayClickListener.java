/*
 * Click handler that, when a download task exists, closes the download panel, saves the map state
 * and asks the task to prepare a download from the tile view's current values.
 */
package com.Mivaro.Trip;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
    final PoiMapActivty activity;

    OverlayClickListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void onClick(final View v) {
        // When downloadTask is null, a click does nothing at all.
        if (this.activity.downloadTask != null) {
            if (this.activity.mapVisView != null && this.activity.mapVisView.getVisibility() == View.VISIBLE) {
                this.activity.mapVisView.setVisibility(View.GONE);
            }

            if (this.activity.mapGoneView != null && this.activity.mapGoneView.getVisibility() == View.GONE) {
                this.activity.mapGoneView.setVisibility(View.VISIBLE);
            }

            this.activity.saveMapState();
            this.activity.downloadTask.prepareDownload(this.activity.mapView.getTileView().a,
                    this.activity.mapView.getTileView().b_3);
        }

    }
}
