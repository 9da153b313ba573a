/*
 * Dismisses the feedback popup when a touch is released above the top edge of the view with id
 * Textplace1.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class FeedbackPopupTouchListener implements View.OnTouchListener {

	final FeedbackPopupWindow popup;

	FeedbackPopupTouchListener(FeedbackPopupWindow feedbackPopupWindow) {
		this.popup = feedbackPopupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popup.contentView != null) {
			int height = popup.contentView.findViewById(R.id.Textplace1)
					.getTop();
			int y = (int) event.getY();
			// Only the release counts. Example: with the edge at 250, a release at y 80 dismisses
			// and one at 300 does not.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					popup.dismiss();
				}
			}
			return true;
		} else {
			// Touches are consumed here as well, after release() has nulled contentView.
			return true;
		}
	}
}
