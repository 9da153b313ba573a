package com.Mivaro.Trip;

import android.view.View;

class ClearPoiClickListener implements View.OnClickListener {
    final PoiMapActivty activity;

    ClearPoiClickListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    /**
     * Cancels any pending download and returns the panel to its starting state: mapGoneView shown,
     * mapVisibleView hidden, count 0, and downloads allowed again.
     */
    public void onClick(final View v) {
        this.activity.downloadEnabled = true;
        if (this.activity.downloadTask != null) {
            this.activity.downloadTask.cancel();
            this.activity.downloadTask = null;
        }

        if (this.activity.mapGoneView != null && this.activity.mapGoneView.getVisibility() == View.GONE) {
            this.activity.mapGoneView.setVisibility(View.VISIBLE);
        }

        if (this.activity.mapVisibleView != null && this.activity.mapVisibleView.getVisibility() == View.VISIBLE) {
            this.activity.mapVisibleView.setVisibility(View.GONE);
        }

        if (this.activity.poiCountText != null) {
            this.activity.poiCountText.setText("0");
        }

        this.activity.canDownload = true;
    }
}
