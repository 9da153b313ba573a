/*
 * When the TripListPopup opened by the liebiao button closes, this releases the fragment's adapter
 * field and nulls it, so the next liebiao click builds a new list popup.
 */
package com.example.slidingmenu.popup;

import android.widget.PopupWindow;

class PlanPopupDismissListener implements PopupWindow.OnDismissListener{
	final TripToolbarClickListener owner;

	PlanPopupDismissListener(TripToolbarClickListener paramLuDianPopup6$1)
	  {
	    this.owner = paramLuDianPopup6$1;
	  }

	  public void onDismiss()
	  {
	    if (this.owner.owner.adapter != null) {
	      this.owner.owner.adapter.release();
	      this.owner.owner.adapter = null;
	    }
	  }
}
