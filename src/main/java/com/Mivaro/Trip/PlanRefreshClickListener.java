/*
 * Reloads the plan list: shows the progress bar, hides the network message and starts a
 * PlanActivityLoadTask for the activity's user.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.liu.plan.PlanActivityLoadTask;

class PlanRefreshClickListener implements View.OnClickListener {
	final PlanActivity activity;
	PlanRefreshClickListener(PlanActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) { //刷新行程
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.networkText.setVisibility(View.GONE);
		new PlanActivityLoadTask(activity,activity.username).execute();
	}
}
