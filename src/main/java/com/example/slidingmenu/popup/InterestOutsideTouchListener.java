/*
 * Closes InterestPopup when a touch lifts above the top of the interest_id view in its content
 * view, by comparing the event's y with that view's top offset. It returns true for every event,
 * so the content view consumes all touches.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class InterestOutsideTouchListener implements View.OnTouchListener {

	final InterestPopup interestpopup;

	InterestOutsideTouchListener(InterestPopup sp) {
		interestpopup = sp;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(interestpopup.contentView!=null){
		int heightvew = interestpopup.contentView.findViewById(R.id.interest_id)
				.getTop();
		int yy = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (yy < heightvew) {
				interestpopup.dismiss();
			}
		}		}
		return true;
	}

}
