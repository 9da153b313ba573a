/*
 * Stores this row's anchor view as the activity's selectedView before showing the dialog.
 * CreatePlanClickListener later passes selectedView to AddPlanTask.
 */
package com.Mivaro.Trip;

import android.view.View;

class PlanViewClickListener implements View.OnClickListener{
	final PlanActivity activity;
	private final View anchorView;
	PlanViewClickListener(PlanActivity a, View anchorView) {
		activity = a;
		this.anchorView = anchorView;
		
	}
	@Override
	public void onClick(View v) {
		activity.selectedView = anchorView;
		activity.showDeleteDialog();
	}
	
}
