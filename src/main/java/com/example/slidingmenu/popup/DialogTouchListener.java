/*
 * Dismisses a CreateTripPopup when a touch is released above the top of its Textplace1 view,
 * treating that area as outside the form. Every touch event is consumed by returning true.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class DialogTouchListener implements View.OnTouchListener {

	final CreateTripPopup dialog;

	DialogTouchListener(CreateTripPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (dialog.rootView != null) {
			View root = dialog.rootView.findViewById(R.id.Textplace1);
			int top = root.getTop();

			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < top) {
					dialog.dismiss();
				}
			}
		}
		return true;
	}
}
