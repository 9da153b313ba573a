/*
 * Cancel button of the trip delete dialog: dismisses the owner's dialog if one is set and clears
 * the field, leaving all data untouched.
 */
package com.bean;

import android.view.View;

class TripDeleteDialogDismissListener implements View.OnClickListener
{
	final TripDeleteClickListener parent;
	
	TripDeleteDialogDismissListener(TripDeleteClickListener tc)
	{
		parent = tc;
	}
	
	public void onClick(View v)
	{
		if(parent.owner.dialog != null)
		{
			parent.owner.dialog.dismiss();
			parent.owner.dialog = null;
		}
	}
}
