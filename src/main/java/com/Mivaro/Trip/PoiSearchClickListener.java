/*
 * Starts a POI list load for POIActivity: it hides the network status view, shows the progress bar
 * and runs PoiListLoadTask with 1, CommonUtils.PAGE_SIZE and the value 1.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.liu.plan.PoiListLoadTask;
import com.util.CommonUtils;

class PoiSearchClickListener implements View.OnClickListener{
	final POIActivity activity;
	PoiSearchClickListener(POIActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.networkStatusView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		PoiListLoadTask task=new PoiListLoadTask(activity.cityId, activity.language, 1,CommonUtils.PAGE_SIZE, activity, 1);
		task.execute();
		
	} 
	
}
