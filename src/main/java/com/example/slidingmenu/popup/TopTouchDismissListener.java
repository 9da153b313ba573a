/*
 * Dismisses the owning TripPopup when a touch goes down above the top of its Textplace1 view, and
 * consumes every touch on the content view.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class TopTouchDismissListener implements View.OnTouchListener
{
	final TripPopup owner;

	TopTouchDismissListener(TripPopup paramLuDianPopup) {
		this.owner = paramLuDianPopup;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (this.owner.contentView != null) {
			int i = this.owner.contentView.findViewById(R.id.Textplace1)
					.getTop();
			int j = (int) paramMotionEvent.getY();
			// Action 0 is ACTION_DOWN, so the popup closes on press. For example, with a top of
			// 120, a press at y=80 closes it and a press at y=200 does not.
			if ((paramMotionEvent.getAction() == 0) && (j < i)) {
				this.owner.dismiss();
			}
		}
		return true;
	}
}
