/*
 * Measures each drag from the last touch-down point, which is kept in the popup's shared touch
 * fields.
 */
package com.Jalnovex.Zip;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SwipeDismissListener2 implements OnTouchListener {
	final TrailPopupWindow2 popup;

	SwipeDismissListener2(TrailPopupWindow2 popup) {
		this.popup = popup;
	}

	// a horizontal swipe to the right closes the popup; a vertical scroll hides the item buttons
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		// 0 is ACTION_DOWN, which sets the origin for later moves.
		case 0:
			this.popup.touchDownX = event.getX();
			this.popup.touchDownY = event.getY();
			break;
		case 1:
		case 3:
			break;
		case 2:
			this.popup.touchMoveX = event.getX();
			this.popup.touchMoveY = event.getY();
			float xdistance = Math.abs(this.popup.touchMoveX
					- this.popup.touchDownX);
			float ydistance = Math.abs(this.popup.touchMoveY
					- this.popup.touchDownY);
			// Down at (100, 200) then a move to (170, 205) gives 70 and 5, so the popup is
			// dismissed. The hide test below needs y over 20, so both never fire at once.
			if ((this.popup.touchMoveX > this.popup.touchDownX)
					&& (xdistance > 50.0F) && (ydistance < 15.0F)) {
				this.popup.dismiss();
			}
			if ((ydistance > 20.0F) && (xdistance < 50.0F)) {
				if (this.popup.deleteButton != null) {
					this.popup.deleteButton.setVisibility(View.GONE);
				}
				if (this.popup.updateButton != null) {
					this.popup.updateButton.setVisibility(View.GONE);
				}
			}
			break;
		case 4:
		}
		// Returning false lets the list still scroll and handle clicks.
		return false;
	}
}
