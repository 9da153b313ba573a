/*
 * Cancel button handler for BenDiPlan_PoiActivity: it dismisses the popup and sets the field to
 * null so later checks find no popup. Other button ids are ignored.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class LocalPlanPoiClickListener implements View.OnClickListener{
	final BenDiPlan_PoiActivity activity;
	LocalPlanPoiClickListener(BenDiPlan_PoiActivity a) {
		activity = a;
		
	}
	@Override
	public void onClick(View v) {
		switch (((Button) v).getId()) {
			case R.id.no_create_trip:
				if(activity.popup!=null)
				{
					activity.popup.dismiss();
					activity.popup=null;
				}
				break;

		}
	
	}
}
