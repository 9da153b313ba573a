/*
 * Handles the create-plan popup's buttons: cancel closes it, and confirm starts a PlanPoiTask for
 * activity.planId with the entered name and the popup's selected date.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.liu.plan.PlanPoiTask;

class PoiTripDialogListener implements View.OnClickListener { //创建规划
	final Plan_PoiActivity activity;

	PoiTripDialogListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.no_create_trip: {
			if(activity.createPopup != null){
				activity.createPopup.dismiss();
				activity.createPopup = null;
			}
			break;
		}
		case R.id.sure_create_trip: {
			if(activity.createPopup != null && activity.createPopup.nameEdit != null){
				String name = activity.createPopup.nameEdit.getText().toString();
				
				// The name and date are read here, before the popup is dismissed and nulled below.
				if(!name.equals("")){
					activity.showLoadingDialog();
					
					new PlanPoiTask(activity,activity.userName,activity.planId,activity.createPopup.selectedDate,name).execute();
				}
				else {
					Toast.makeText(activity.getApplicationContext(), R.string.context_no_kong, Toast.LENGTH_SHORT).show();  
				}
				
				if(activity.createPopup != null){
					activity.createPopup.dismiss();
					activity.createPopup = null;
				}
			}
		}
		}
	}
}
