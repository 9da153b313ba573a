/*
 * Reloads the plan's place list: hides the network message, shows the progress bar and starts a
 * PlanListTask with the user, plan id, create time, week names and locale.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.liu.plan.PlanListTask;

class PoiRefreshClickListener implements View.OnClickListener { //刷新按钮点击监听
	final Plan_PoiActivity activity;
	PoiRefreshClickListener(Plan_PoiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) { //刷新
		activity.networkText.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		new PlanListTask(activity.userName,activity.planId,activity,1,activity.createTime,activity.weekNames,activity.locale).execute();
	}
}
