/*
 * On a row tap, records the position as selectedIndex and shows progress. It then starts
 * PoiListLoadTask for the city with the position plus one, so row 0 gives 1, and the value 5.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

import com.liu.plan.PoiListLoadTask;
import com.util.CommonUtils;

class PoiListItemClickListener implements AdapterView.OnItemClickListener{
	final POIActivity activity;
	PoiListItemClickListener(POIActivity a) {
		activity = a;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.selectedIndex=arg2;
		activity.showProgress();
    	PoiListLoadTask task=new PoiListLoadTask(activity.cityId, activity.language, arg2+1,CommonUtils.PAGE_SIZE, activity, 5);
		task.execute();
	}
	
}
