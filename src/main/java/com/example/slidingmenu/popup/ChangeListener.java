/*
 * Receives value changes from the three date wheels of DatePickerPopup2; the callback takes no
 * action, so it only keeps the popup reference.
 */
package com.example.slidingmenu.popup;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ChangeListener implements OnWheelChangedListener {
	final DatePickerPopup2 picker;

	ChangeListener(DatePickerPopup2 picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
}
