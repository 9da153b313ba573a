/*
 * Retry action for POIActivityDetail: it hides the network status text, shows the progress bar and
 * starts a new PoiDetailLoadTask for the same uuid, locale and interest type, passing the type as
 * text.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.liu.plan.PoiDetailLoadTask;

class DetailSearchClickListener implements View.OnClickListener{
	final POIActivityDetail activity;
	DetailSearchClickListener(POIActivityDetail a) {
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.networkStatusText.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		new PoiDetailLoadTask(activity, activity.intentUuid, activity.locale,"4",activity.interestType+"").execute();
		
	}
}
