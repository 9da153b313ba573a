/*
 * Close button handler for PlanActivity: it dismisses the dialog if one is present and clears the
 * field.
 */
package com.Mivaro.Trip;

import android.view.View;

class PlanPopupCloseListener implements View.OnClickListener {
	final PlanActivity activity;
	
	PlanPopupCloseListener(PlanActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		
		if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}
	}
	
}
