/*
 * Updates the download size preview while the seek bar moves. leftLabel and rightLabel go to
 * buildSizeMessage. A result equal to rightLabel paints the count red and the four panels
 * ban_red_qian. Any other result restores white and downloadBackgroundColor.
 */
package com.Mivaro.Trip;

import android.graphics.Color;
import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final Plan_Poi_MapActivity activity;

    private final String leftLabel;
    private final String rightLabel;

    SeekBarChangeListener(Plan_Poi_MapActivity activity, String leftLabel, String rightLabel) {
        this.activity=activity;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onProgressChanged(SeekBar sb, int value, boolean fromUser) {
        // Once tileCount reaches 100000 the preview stops updating. Moving to a value with value+1
        // at most zoomCount resets tileCount to 0, so the next move recomputes. With zoomCount 5,
        // moving to 4 resets it and moving to 5 does not.
        if (activity.downloader != null && activity.downloader.tileCount < 100000) {
            activity.downloader.setRadius(activity.zoomScale);
            // zoomCount is the progress plus one, so progress 0 gives 1.
            activity.downloader.zoomCount = value + 1;
            String countText = activity.downloader.buildSizeMessage(activity.mapView.getTileView().a, activity.mapView
                    .getTileView().b_3, 0, leftLabel, rightLabel);

            // The over-limit case is found by string equality with rightLabel. The text itself is
            // set after the colours in both branches.
            if (countText.equals(rightLabel)) {
                activity.countView.setBackgroundColor(Color.RED);

                int red = activity.getResources().getColor(R.color.ban_red_qian);
                activity.primaryPanel.setBackgroundColor(red);
                activity.secondaryPanel.setBackgroundColor(red);
                activity.tertiaryPanel.setBackgroundColor(red);
                activity.quaternaryPanel.setBackgroundColor(red);
            } else {
                activity.countView.setBackgroundColor(Color.WHITE);

                activity.primaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
                activity.secondaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
                activity.tertiaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
                activity.quaternaryPanel.setBackgroundColor(activity.downloadBackgroundColor);
            }
            activity.countView.setText(countText);
        } else {
            if (activity.downloader != null && activity.downloader.zoomCount >= value + 1) {
                activity.downloader.tileCount = 0;
            }
        }
    }
}
