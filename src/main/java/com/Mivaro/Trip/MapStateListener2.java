/*
 * Implements the five callbacks of com.f.a.a.f.a; only c and d have bodies. c resets the download
 * preview: zoom scale, cleared tiles, the seek bar synced to the zoom level, the count reset to
 * "0" on white, and the panel colours. d hides the compass image through toggleCompass and shows
 * the low-space warning when needed.
 */
package com.Mivaro.Trip;

import android.graphics.Color;
import android.view.View;

import com.util.CommonUtils;

class MapStateListener2 implements com.f.a.a.f.a {
    final Plan_Poi_MapActivity activity;
    public MapStateListener2(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }
    @Override
    public void b() {
    }

    @Override
    public void e() {
    }

    @Override
    public void c() {
        // The zoom scale is recomputed only while downloadIdle is false. ResetClickListener sets
        // it back to true.
        if (!activity.downloadIdle) {
            activity.updateZoomScale();
        }
        if (activity.downloader != null) {
            activity.downloader.clearTiles();
        }

        if (activity.radiusSeekBar != null) {
            activity.radiusSeekBar.setProgress(activity.mapView.getZoomLevel());
        }
        if (activity.countView != null) {
            activity.countView.setBackgroundColor(Color.WHITE);
            activity.countView.setText("0");
        }
        // All four panels must exist and the primary panel must be visible. The visibility of the
        // other three is not checked.
        if (activity.primaryPanel != null 
                && activity.secondaryPanel != null 
                && activity.tertiaryPanel != null
                && activity.quaternaryPanel != null 
                    && activity.primaryPanel.getVisibility() == View.VISIBLE) {
            activity.primaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
            activity.secondaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
            activity.tertiaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
            activity.quaternaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
        }
    }

    @Override
    public void d() {
        // toggleCompass is called only while compassImage is visible, so a hidden compass image is
        // never toggled here.
        if (activity.compassImage != null
                && activity.compassImage.getVisibility() == View.VISIBLE) {
            activity.toggleCompass();
        }
        // The warning needs all three: getAvailableSpaceMb at most 50 (50 shows it, 51 does not),
        // a network, and the view currently GONE. HideViewClickListener hides it again.
        if (CommonUtils.getAvailableSpaceMb() <= 50
                && activity.isNetworkAvailable()
                && activity.noSpaceView != null
                    && activity.noSpaceView.getVisibility() == View.GONE) {
            activity.noSpaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void a() {
    }
}
