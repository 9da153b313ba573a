/*
 * Dismisses the message popup when a touch is released above the top edge of the view with id
 * async_container.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class ProgressTextPopupTouchListener implements View.OnTouchListener {

	final ProgressTextPopupWindow popup;

	ProgressTextPopupTouchListener(ProgressTextPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popup.contentView != null) {
			int height = popup.contentView.findViewById(R.id.async_container)
					.getTop();
			int y = (int) event.getY();
			// Only the release counts. Example: with the edge at 180, a release at y 40 dismisses
			// and one at 220 does not.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					popup.dismiss();
				}
			}
			return true;
		} else {
			// The touch is consumed even after release() has nulled contentView.
			return true;
		}

	}
}
