/*
 * Dismisses the TripListPopup when a touch is released above the top of the Textplace1 view in its
 * content, and consumes every touch on that content view.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class TripListOutsideTouchListener implements View.OnTouchListener {
	final TripListPopup owner;

	TripListOutsideTouchListener(TripListPopup tripListPopup) {
		owner = tripListPopup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (owner.contentView != null) {
			View anchor = owner.contentView
					.findViewById(R.id.Textplace1);
			int top = anchor.getTop();
			int y = (int) event.getY();
			if (event.getAction() == 1) {
				if (y < top) {
					owner.dismiss();
				}
			}
		}
		return true;
	}

}
