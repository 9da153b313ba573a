/*
 * Turns the host LuDianActivity's sliding menu back on whenever a touch starts on the attached
 * view. Other actions change nothing.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.LuDianActivity;

class LuDianTouchDownListener implements View.OnTouchListener{
	final SpotDetailFragment owner;

	LuDianTouchDownListener(SpotDetailFragment paramLuDianPopup6)
	  {
	    this.owner = paramLuDianPopup6;
	  }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			// The host activity must be a LuDianActivity, or the cast throws.
			case MotionEvent.ACTION_DOWN:
				((LuDianActivity) owner.getActivity()).setSlidingEnabled(true);
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
		// Returning false leaves the event to the view's own handling.
		return false;
	}
}
