/*
 * Handles the name popup's buttons: cancel dismisses it, and confirm submits the entered name
 * through PlanSubmitTask with an empty hour and minute and mode 1.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.liu.plan.PlanSubmitTask;

class PoiNameDialogListener implements View.OnClickListener {
	final Plan_PoiActivity activity;

	PoiNameDialogListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.no_create_trip: {
			if(activity.timePopup != null)
				activity.timePopup.dismiss();
			break;
		}
		case R.id.sure_create_trip: {
			if(activity.timePopup != null){

				String trip_name = activity.timePopup.nameEdit.getText().toString();
				
				// An empty name shows a toast and keeps the popup open so a name can still be
				// typed.
				if(!trip_name.equals("")){
					activity.showLoadingDialog();
					new PlanSubmitTask("","",trip_name,activity.userName, activity.selectedKey,activity, 1).execute();
	                activity.timePopup.dismiss();
				}
				else {
					Toast.makeText(activity.getApplicationContext(), R.string.context_no_kong, Toast.LENGTH_SHORT).show();  
				}
			}
		}
		}
	}
}
