/*
 * Closes the activity's dialog, then, when a row is selected and a user is set, reads that row's
 * plan id and starts a PlanCheckTask with the row view behind a loading dialog.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.TextView;

import com.liu.plan.PlanCheckTask;

class PlanSubmitListener implements View.OnClickListener {
	final PlanActivity activity;
	PlanSubmitListener(PlanActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.dialog != null){
			activity.dialog.dismiss();
			activity.dialog = null;
		}
		
		if(activity.selectedView != null && activity.username != null){
			String planId = ((TextView)activity.selectedView.findViewById(R.id.list_id)).getText().toString();
			
			if(!planId.equals("")){
				activity.showLoadingDialog();
				new PlanCheckTask(activity, activity.username, planId, activity.selectedView).execute();
			}
		}
	}
}
