/*
 * Refreshes the route download estimate as the seek bar moves. The zoom count becomes progress
 * plus one, and buildSizeMessage, given fromValue and toValue, produces the countText label. A
 * label equal to toValue paints the counter red and the four edge views ban_red_qian; any other
 * label restores white and activity.edgeColor.
 */
package com.Mivaro.Trip;

import android.graphics.Color;
import android.widget.SeekBar;

class LuDianSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	private final String toValue;
	private final String fromValue;
	final LuDianActivity activity;

	LuDianSeekBarListener(LuDianActivity a,String f,String t){
		activity = a;
		fromValue = f;
		toValue = t;
	}



	@Override
	public void onProgressChanged(SeekBar seekBarTime, int progress,
			boolean fromUser) {
		// Recalculates only while tileCount is under 100000; progress 0 gives zoomCount 1, and
		// progress 4 gives 5.
		if (activity.routePlayer != null && activity.routePlayer.tileCount < 100000) {
			activity.routePlayer.setRadius(activity.routeData);
			activity.routePlayer.zoomCount = progress + 1;
			String str = activity.routePlayer.buildSizeMessage(
					activity.mapView.getTileView().a,
					activity.mapView.getTileView().b_3, 0,
					fromValue, toValue);
			if (str.equals(toValue)) {
				activity.countText.setBackgroundColor(Color.RED);
				int color = activity.getResources().getColor(R.color.ban_red_qian);
				activity.edgeTop.setBackgroundColor(color);
				activity.edgeBottom.setBackgroundColor(color);
				activity.edgeLeft.setBackgroundColor(color);
				activity.edgeRight.setBackgroundColor(color);
			} else {
				activity.countText.setBackgroundColor(Color.WHITE);
				activity.edgeTop.setBackgroundColor(activity.edgeColor);
				activity.edgeBottom.setBackgroundColor(activity.edgeColor);
				activity.edgeLeft.setBackgroundColor(activity.edgeColor);
				activity.edgeRight.setBackgroundColor(activity.edgeColor);
			}
			activity.countText.setText(str);
		} else if (activity.routePlayer != null
				&& activity.routePlayer.zoomCount >= progress + 1) {
			activity.routePlayer.tileCount = 0;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBarTime) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBarTime) {

	}
}
