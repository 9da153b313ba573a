/*
 * Dismisses DatePickerPopup2 when a touch is released above the top of its Textplace1 view,
 * treating that area as outside the form. It does nothing after release clears contentView, and it
 * always consumes the event.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class PickerTouchListener implements View.OnTouchListener {

	final DatePickerPopup2 picker;

	PickerTouchListener(DatePickerPopup2 picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (picker.contentView != null) {
			View root = picker.contentView.findViewById(R.id.Textplace1);
			int top = root.getTop();

			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < top) {
					picker.dismiss();
				}
			}
		}
		return true;
	}
}
