/*
 * Cancel button of the poi delete dialog: dismisses the owner's deleteDialog and clears the field,
 * leaving all data untouched.
 */
package com.bean;

import android.view.View;

class PoiDeleteDialogDismissListener implements View.OnClickListener
{
	final PoiDeleteClickListener parent;
	
	PoiDeleteDialogDismissListener(PoiDeleteClickListener pd)
	{
		parent = pd;
	}
	
	public void onClick(View v) {

		parent.owner.deleteDialog.dismiss();
		parent.owner.deleteDialog = null;

	};
	
}
