package com.Mivaro.Trip;

import android.graphics.Color;
import android.view.View;

import com.util.CommonUtils;

/**
 * Only c() and d() react to map events; a(), b() and e() are empty.
 */
class MapEventListener implements com.f.a.a.f.a {
    final PoiMapActivty activity;

    MapEventListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }


    public void a() {
    }


    public void b() {
    }


    /**
     * Resets the tile count display: downloadTask is reset, the slider follows the map zoom, the
     * count goes back to 0 on white, and the panels return to backgroundColor. The zoom level is
     * refreshed only while canDownload is false.
     */
    public void c() {
        if (!this.activity.canDownload) {
            this.activity.updateZoomLevel();
        }

        if (this.activity.downloadTask != null) {
            this.activity.downloadTask.reset();
        }

        if (this.activity.zoomSeekBar != null) {
            this.activity.zoomSeekBar.setProgress(this.activity.mapView.getZoomLevel());
        }

        if (this.activity.poiCountText != null) {
            this.activity.poiCountText.setBackgroundColor(Color.WHITE);
            this.activity.poiCountText.setText("0");
        }

        if (this.activity.leftPanelView != null && this.activity.rightPanelView != null
                && this.activity.topPanelView != null && this.activity.bottomPanelView != null
                && this.activity.leftPanelView.getVisibility() == View.VISIBLE) {
            this.activity.leftPanelView.setBackgroundColor(this.activity.backgroundColor);
            this.activity.rightPanelView.setBackgroundColor(this.activity.backgroundColor);
            this.activity.topPanelView.setBackgroundColor(this.activity.backgroundColor);
            this.activity.bottomPanelView.setBackgroundColor(this.activity.backgroundColor);
        }

    }


    /**
     * Closes the compass if it is visible.
     */
    public void d() {
        if (this.activity.compassImage != null && this.activity.compassImage.getVisibility() == View.VISIBLE) {
            this.activity.toggleCompass();
        }

        // Warn when little storage is left for cached tiles
        if (CommonUtils.getAvailableSpaceMb() <= 50L && this.activity.isNetworkConnected()
                && this.activity.noSpaceText != null
                && this.activity.noSpaceText.getVisibility() == View.GONE) {
            this.activity.noSpaceText.setVisibility(View.VISIBLE);
        }

    }


    public void e() {
    }
}
