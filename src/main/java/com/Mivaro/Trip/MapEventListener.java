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
     * count goes back to 0 on white, and the panels return to downloadBgColor. The zoom level is
     * refreshed only while downloadIdle is false.
     */
    public void c() {
        if (!this.activity.downloadIdle) {
            this.activity.updateZoomLevel();
        }

        if (this.activity.downloadTask != null) {
            this.activity.downloadTask.clearTiles();
        }

        if (this.activity.radiusSeekBar != null) {
            this.activity.radiusSeekBar.setProgress(this.activity.mapView.getZoomLevel());
        }

        if (this.activity.countText != null) {
            this.activity.countText.setBackgroundColor(Color.WHITE);
            this.activity.countText.setText("0");
        }

        if (this.activity.relaView111 != null && this.activity.relaView5555 != null
                && this.activity.relaView8888 != null && this.activity.relaView2222 != null
                && this.activity.relaView111.getVisibility() == View.VISIBLE) {
            this.activity.relaView111.setBackgroundColor(this.activity.downloadBgColor);
            this.activity.relaView5555.setBackgroundColor(this.activity.downloadBgColor);
            this.activity.relaView8888.setBackgroundColor(this.activity.downloadBgColor);
            this.activity.relaView2222.setBackgroundColor(this.activity.downloadBgColor);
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
