/*
 * Re-enables the host LuDianActivity's sliding menu when a touch goes down on the attached view.
 * Every other action is ignored.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.LuDianActivity;

class TripTouchListener implements View.OnTouchListener
{
	final SpotDetailFragment owner;

	TripTouchListener(SpotDetailFragment paramLuDianPopup7)
	  {
	    this.owner = paramLuDianPopup7;
	  }

	  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	  {
		  switch(paramMotionEvent.getAction()){
			// The host activity must be a LuDianActivity, or the cast throws.
			case MotionEvent.ACTION_DOWN:
				((LuDianActivity)owner.getActivity()).setSlidingEnabled(true);
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
		// The event is not consumed, so the view's own handling still runs.
		return false;
	  }

}
