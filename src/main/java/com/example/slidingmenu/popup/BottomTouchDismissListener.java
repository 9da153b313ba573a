/*
 * Dismisses the owning EmailPopup when a finger lifts below the bottom edge of its Textplace1
 * view, and consumes every touch that reaches the popup's content view.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class BottomTouchDismissListener implements View.OnTouchListener
{
	final EmailPopup owner;

	BottomTouchDismissListener(EmailPopup paramLuDianPopup6)
	  {
	    this.owner = paramLuDianPopup6;
	  }

	  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	  {
	    if (this.owner.contentView != null)
	    {
	      int i = this.owner.contentView.findViewById(R.id.Textplace1).getBottom();
	      int j = (int)paramMotionEvent.getY();
	      // Action 1 is ACTION_UP. For example, with a bottom of 400, lifting at y=500 dismisses
	      // and lifting at y=300 does not.
	      if ((paramMotionEvent.getAction() == 1) && (j > i))
	        this.owner.dismiss();
	    }
	    return true;
	  }
}
