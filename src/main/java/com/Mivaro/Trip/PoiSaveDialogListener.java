/*
 * Handles the copy-plan popup's buttons: cancel dismisses it, and confirm reads the user name from
 * the local t_trip database, then starts a CopyPlanTask that copies activity.planId under the
 * entered name and date.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

import com.liu.plan.CopyPlanTask;
import com.zalriren.ZalriRenHelper;

class PoiSaveDialogListener implements View.OnClickListener { //按钮点击监听器
	final Plan_PoiActivity activity;

	PoiSaveDialogListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.no_create_trip: {
			if(activity.confirmPopup != null)
				activity.confirmPopup.dismiss();
			break;
		}
		case R.id.sure_create_trip: {
			if(activity.confirmPopup != null){
				ZalriRenHelper dbHelper = new ZalriRenHelper(activity.getApplicationContext(),"t_trip");
				
				String username = dbHelper.getUsername(dbHelper.getReadableDatabase());
				
				String trip_name = activity.confirmPopup.tripNameEdit.getText().toString();
				
				// An empty name does nothing: no toast is shown and the popup stays open.
				if(!trip_name.equals("")){
					activity.showLoadingDialog();
					new CopyPlanTask(activity,username,activity.planId,activity.confirmPopup.selectedDate,trip_name).execute();
                    activity.confirmPopup.dismiss();
				}
			}
		}
		}
	}
}
