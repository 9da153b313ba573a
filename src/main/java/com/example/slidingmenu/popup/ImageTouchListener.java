/*
 * Turns off the host LuDianActivity's sliding menu while a finger is down on the gallery, and
 * turns it back on when the gesture ends.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.LuDianActivity;

class ImageTouchListener implements View.OnTouchListener

{
	 final ImageLoadTask owner;

	ImageTouchListener(ImageLoadTask paramLuDianPopup5)
	  {
	    this.owner = paramLuDianPopup5;
	  }

	  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	  {
		  switch(paramMotionEvent.getAction()){
			// The host activity must be a LuDianActivity, or the cast throws.
			case MotionEvent.ACTION_DOWN:
				((LuDianActivity)owner.owner.getActivity()).setSlidingEnabled(false);
				break;
			case MotionEvent.ACTION_UP:
			// CANCEL is handled like UP, so a gesture taken over by a parent does not leave
			// sliding disabled.
			case MotionEvent.ACTION_CANCEL:
				((LuDianActivity)owner.owner.getActivity()).setSlidingEnabled(true);
				break;
			}
		  
		// Returning false lets the gallery handle the same event as well.
		return false;
	  }
}
