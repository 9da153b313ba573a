/*
 * When the create-trip popup closes, this releases the fragment's inputHolder and nulls it, so the
 * next create_button click builds a fresh one.
 */
package com.example.slidingmenu.popup;

import android.widget.PopupWindow;

class CreateTripDismissListener implements PopupWindow.OnDismissListener
{
	final TripButtonClickListener owner;

	CreateTripDismissListener(TripButtonClickListener paramLuDianPopup9$1)
	  {
	    this.owner = paramLuDianPopup9$1;
	  }

	  public void onDismiss()
	  {
	    if (this.owner.owner.inputHolder != null) {
	      this.owner.owner.inputHolder.release();
	      this.owner.owner.inputHolder = null;
	    }
	  }
}
