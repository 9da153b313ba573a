/*
 * Detects a rightward swipe on the trip list from the down and move positions stored on the popup,
 * and dismisses the popup when one occurs.
 */
package com.example.slidingmenu.popup;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
class TripListSwipeListener implements View.OnTouchListener {
	final TripListPopup owner;

	TripListSwipeListener(TripListPopup tripListPopup) {
		owner = tripListPopup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			owner.downX = event.getX();
			owner.downY = event.getY();
			break;
		case 1:
		default:
			break;
		// For example, down at x=100,y=200 and move at x=160,y=210 give deltaX 60 > 50 and deltaY
		// 10 < 15, so the popup is dismissed.
		case 2:
			owner.moveX = event.getX();
			owner.moveY = event.getY();
			float deltaX = Math.abs(owner.moveX - owner.downX);
			float deltaY = Math.abs(owner.moveY - owner.downY);

			// a mostly horizontal swipe to the right closes the popup
			if (owner.moveX > owner.downX && deltaX > 50.0F && deltaY < 15.0F)
				owner.dismiss();
			break;
		}
		// Returning false lets the list still scroll and handle item clicks.
		return false;
	}
}
