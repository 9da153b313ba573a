/*
 * Switches the menu image to its pressed back drawable and then finishes the activity.
 */
package com.Mivaro.Trip;

import android.view.View;

class PoiBackClickListener implements View.OnClickListener {
	final Plan_PoiActivity activity;
	PoiBackClickListener(Plan_PoiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.menuImage.setBackgroundResource(R.drawable.return_btn_on);  
		activity.finish();
	}
}
