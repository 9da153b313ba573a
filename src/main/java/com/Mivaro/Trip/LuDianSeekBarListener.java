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
		if (activity.routePlayer != null && activity.routePlayer.frameCount < 100000) {
			activity.routePlayer.setRoute(activity.routeData);
			activity.routePlayer.step = progress + 1;
			String str = activity.routePlayer.drawStep(
					activity.mapView.getTileView().offsetX,
					activity.mapView.getTileView().offsetY, 0,
					fromValue, toValue);
			if (str.equals(toValue)) {
				activity.timeText.setBackgroundColor(Color.RED);
				int color = activity.getResources().getColor(R.color.ban_red_qian);
				activity.frameTop.setBackgroundColor(color);
				activity.frameBottom.setBackgroundColor(color);
				activity.frameLeft.setBackgroundColor(color);
				activity.frameRight.setBackgroundColor(color);
			} else {
				activity.timeText.setBackgroundColor(Color.WHITE);
				activity.frameTop.setBackgroundColor(activity.defaultColor);
				activity.frameBottom.setBackgroundColor(activity.defaultColor);
				activity.frameLeft.setBackgroundColor(activity.defaultColor);
				activity.frameRight.setBackgroundColor(activity.defaultColor);
			}
			activity.timeText.setText(str);
		} else if (activity.routePlayer != null
				&& activity.routePlayer.step >= progress + 1) {
			activity.routePlayer.frameCount = 0;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBarTime) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBarTime) {

	}
}
