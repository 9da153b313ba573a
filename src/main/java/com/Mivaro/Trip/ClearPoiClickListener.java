/*
 * Click handler that cancels the tile download panel on the host activity, releasing any download
 * task and restoring the idle view state through fields that the activity shares with other
 * listeners.
 */
package com.Mivaro.Trip;

import android.view.View;

class ClearPoiClickListener implements View.OnClickListener {
    final PoiMapActivty activity;

    ClearPoiClickListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    /**
     * Cancels any pending download and returns the panel to its starting state: mapGoneView shown,
     * mapVisView hidden, count 0, and downloads allowed again.
     */
    public void onClick(final View v) {
        this.activity.downloadReady = true;
        if (this.activity.downloadTask != null) {
            // releaseTiles runs on the task before the field is cleared; after that, listeners
            // that check downloadTask for null skip their download work.
            this.activity.downloadTask.releaseTiles();
            this.activity.downloadTask = null;
        }

        if (this.activity.mapGoneView != null && this.activity.mapGoneView.getVisibility() == View.GONE) {
            this.activity.mapGoneView.setVisibility(View.VISIBLE);
        }

        if (this.activity.mapVisView != null && this.activity.mapVisView.getVisibility() == View.VISIBLE) {
            this.activity.mapVisView.setVisibility(View.GONE);
        }

        if (this.activity.countText != null) {
            this.activity.countText.setText("0");
        }

        this.activity.downloadIdle = true;
    }
}
