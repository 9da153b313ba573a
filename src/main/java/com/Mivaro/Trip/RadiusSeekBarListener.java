/*
 * Seek bar listener for the tile download panel. Each move sets the task's radius and zoom count
 * and rebuilds the size message. It colors the count and the panels red when that message is the
 * warning text, and white with the normal color otherwise.
 */
package com.Mivaro.Trip;

import android.graphics.Color;
import android.widget.SeekBar;

class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PoiMapActivty activity;
    /**
     * buildSizeMessage returns this text when the selection is too large; it is compared by equals
     * below.
     */
    private final String warningText;
    private final String firstText;

    RadiusSeekBarListener(final PoiMapActivty hostActivity, final String firstText, final String warningText) {
        this.activity = hostActivity;
        this.firstText = firstText;
        this.warningText = warningText;
    }


    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (this.activity.downloadTask != null && this.activity.downloadTask.tileCount < 100000) {

            this.activity.downloadTask.setRadius(this.activity.downloadRadius);
            // Progress starts at zero, so a progress of 0 gives a zoomCount of 1.
            this.activity.downloadTask.zoomCount = progress + 1;
            final String tileString = this.activity.downloadTask.buildSizeMessage(this.activity.mapView.getTileView().a, this.activity.mapView.getTileView().b_3,
                    0, this.firstText, this.warningText);
            // The warning text means the selection is too large: highlight the panels
            if (tileString.equals(this.warningText)) {
                this.activity.countText.setBackgroundColor(Color.RED);
                final int color = this.activity.getResources().getColor(R.color.ban_red_qian);
                this.activity.relaView111.setBackgroundColor(color);
                this.activity.relaView5555.setBackgroundColor(color);
                this.activity.relaView8888.setBackgroundColor(color);
                this.activity.relaView2222.setBackgroundColor(color);
            } else {
                this.activity.countText.setBackgroundColor(Color.WHITE);
                this.activity.relaView111.setBackgroundColor(this.activity.downloadBgColor);
                this.activity.relaView5555.setBackgroundColor(this.activity.downloadBgColor);
                this.activity.relaView8888.setBackgroundColor(this.activity.downloadBgColor);
                this.activity.relaView2222.setBackgroundColor(this.activity.downloadBgColor);
            }

            this.activity.countText.setText(tileString);
        } else if (this.activity.downloadTask != null && this.activity.downloadTask.zoomCount >= progress + 1) {
            this.activity.downloadTask.tileCount = 0;
        }
    }


    public void onStartTrackingTouch(final SeekBar seekBar) {
    }


    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
