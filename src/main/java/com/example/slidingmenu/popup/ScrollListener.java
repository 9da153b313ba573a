/*
 * Tracks wheel scrolling for DatePickerPopup2 and, when a wheel settles, recomputes the date
 * label, showing it in red for an impossible day or in the highlight colour otherwise.
 */
package com.example.slidingmenu.popup;

import android.graphics.Color;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ScrollListener implements OnWheelScrollListener {
	final DatePickerPopup2 picker;

	ScrollListener(DatePickerPopup2 picker) {
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		picker.scrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		picker.scrolling = false;
		// The formatted label, not an ISO date, is stored in isoDate here.
		picker.isoDate = picker.getDisplayDate();
		if (picker.isoDate.equals(picker.emptyDayText)) {
			if (picker.startTimeView != null) {
				picker.startTimeView.setTextColor(Color.RED);
				picker.startTimeView.setText(picker.isoDate);
			}
		} else if (picker.startTimeView != null) {
			picker.startTimeView.setTextColor(picker.highlightColor);
			picker.startTimeView.setText(picker.isoDate);
		}
	}
}
