/*
 * Touch listener for the popup's content view that consumes every touch it receives.
 */
package com.Jalnovex.Zip;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.Mivaro.Trip.R;

class PopupTouchListener implements OnTouchListener {
	final TrailPopupWindow2 popup;

	PopupTouchListener(TrailPopupWindow2 popup) {
		this.popup = popup;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// release sets contentView to null, so this guard skips the lookup afterwards.
		if (this.popup.contentView != null) {
			int height = this.popup.contentView.findViewById(R.id.Textplace1)
					.getTop();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
			}
		}
		return true;
	}
}
