/*
 * When the note popup closes, this releases the fragment's alertPopup and nulls it. The next biji
 * click then creates a new popup, and the save and delete branches in TripButtonClickListener skip
 * their popup steps.
 */
package com.example.slidingmenu.popup;

import android.widget.PopupWindow;

class NotePopupDismissListener implements PopupWindow.OnDismissListener
{
	final TripToolbarClickListener owner;

	NotePopupDismissListener(TripToolbarClickListener paramLuDianPopup7$1)
	  {
	    this.owner = paramLuDianPopup7$1;
	  }

	  public void onDismiss()
	  {
	    if (this.owner.owner.alertPopup != null) {
	      this.owner.owner.alertPopup.release();
	      this.owner.owner.alertPopup = null;
	    }
	  }
}
