/*
 * Tracks whether a DatePickerPopup wheel is scrolling; when scrolling ends it recomputes dateText
 * and shows it in startText, in color -65536 for noDateText and in accentColor otherwise.
 */
package com.example.slidingmenu.popup;

import kankan.wheel.widget.WheelView;

class DatePickerScrollListener implements kankan.wheel.widget.OnWheelScrollListener {

	final DatePickerPopup owner;

	DatePickerScrollListener(DatePickerPopup popup) {

		owner = popup;

	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

		owner.scrolling = true;

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		
		owner.scrolling = false;
		
		owner.dateText = owner.formatDate();

		// An empty result from a failed formatDate() does not match noDateText, so it takes the
		// accent color.
		if (owner.dateText.equals(owner.noDateText)) {
			
			if (owner.startText != null) {
				
				owner.startText.setTextColor(-65536);
				
				owner.startText.setText(owner.dateText);
				
			}
			
		} else {
			
			if (owner.startText != null) {
				
				owner.startText.setTextColor(owner.accentColor);
				
				owner.startText.setText(owner.dateText);
			}
		}
	}
}
