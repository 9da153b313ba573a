/*
 * Hides the plan layout, and also the empty-list text when that view exists, since emptyText may
 * be null.
 */
package com.Mivaro.Trip;

import android.view.View;

class PoiHideClickListener implements View.OnClickListener {
	final Plan_PoiActivity activity;
	PoiHideClickListener(Plan_PoiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.emptyText != null){
			activity.emptyText.setVisibility(View.GONE);
		}
		
		activity.planLayout.setVisibility(View.GONE);
	}
}
