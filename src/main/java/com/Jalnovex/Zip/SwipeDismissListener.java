/*
 * Closes the popup on a rightward swipe over its list, storing the press point in the popup's own
 * fields. Returning false lets the list still handle the touch.
 */
package com.Jalnovex.Zip;

import android.view.MotionEvent;
import android.view.View;

class SwipeDismissListener implements View.OnTouchListener {
	final TrailPopupWindow popup;

	SwipeDismissListener(TrailPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action){
			case MotionEvent.ACTION_DOWN:
				this.popup.downX = x;
				this.popup.downY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				this.popup.moveX =x;
				this.popup.moveY = y;
				float distanceX = Math.abs(this.popup.moveX -this.popup.downX);
				float distanceY = Math.abs(this.popup.moveY -this.popup.downY);
				// A down at x=100, y=200 followed by a move to x=160, y=210 gives 60 > 50 across
				// and 10 < 15 down, so the popup closes.
				if(this.popup.moveX >this.popup.downX&&distanceX>50&&distanceY<15)
				{
					this.popup.dismiss();
				}
				break;
			default:
				break;
		}
		return false;
	}
}
