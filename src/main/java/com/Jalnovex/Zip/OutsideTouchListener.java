/*
 * Closes the popup when a finger lifts above the top of its Textplace1 view. It consumes every
 * touch, and skips the check once release has cleared the content view.
 */
package com.Jalnovex.Zip;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class OutsideTouchListener implements View.OnTouchListener {
	final TrailPopupWindow popup;

	OutsideTouchListener(TrailPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event){
		if(this.popup.contentView != null) {
			int top = this.popup.contentView.findViewById(R.id.Textplace1).getTop();
			int y = (int) event.getY();
			if (event.getAction() == 1 && y < top) {
				this.popup.dismiss();
			}
		}

		return true;
	}
}
