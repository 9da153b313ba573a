/*
 * Dismisses the owning DeleteMapPopup when a touch is released above the top edge of the map_show
 * view inside its content, so that area acts as outside the dialog body.
 */
package com.example.slidingmenu.popup;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class DeleteMapOutsideTouchListener implements View.OnTouchListener {
	final DeleteMapPopup owner;

	DeleteMapOutsideTouchListener(DeleteMapPopup deleteMapPopup) {
		owner = deleteMapPopup;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (owner.contentView != null) {
			View anchor = owner.contentView.findViewById(R.id.map_show);
			int top = anchor.getTop();
			int y = (int) event.getY();
			if (event.getAction() == 1) {
				if (y < top) {
					owner.dismiss();
				}
			}
		}
		// Returning true consumes every touch on the content view, including those that do not
		// dismiss.
		return true;
	}
}
