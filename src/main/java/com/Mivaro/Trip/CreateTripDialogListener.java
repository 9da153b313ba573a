/*
 * Handles the two buttons of the create-trip popup: cancel closes it, and confirm checks the
 * chosen date and name, then starts a PlanZipDownloadTask for the activity's user.
 * activity.createPopup is cleared whenever the popup is dismissed here, so a later click finds
 * null and does nothing.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.liu.plan.PlanZipDownloadTask;

class CreateTripDialogListener implements View.OnClickListener {
	final PlanActivity activity;

	CreateTripDialogListener(PlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.no_create_trip: { //取消
			if(activity.createPopup != null){
				activity.createPopup.dismiss();
				activity.createPopup = null;
			}
			break;
		}
		case R.id.sure_create_trip: { //确定
			if(activity.createPopup == null || activity.createPopup.tripNameEdit == null)
				break;

			String emptyString = activity.getResources().getString(R.string.day_no_surface);

			// When isoDate equals the day_no_surface string, creation is blocked, that same text
			// is toasted and the popup stays open.
			if(activity.createPopup.isoDate.equals(emptyString)){
                Toast.makeText(activity.getApplicationContext(), emptyString, Toast.LENGTH_SHORT).show();  
				break;
            }

			String planName = activity.createPopup.tripNameEdit.getText().toString();

			if(!planName.equals("")){
				activity.showLoadingDialog();
				// selectedDate is read here, before the popup is dismissed and its reference
				// nulled below.
				new PlanZipDownloadTask(activity, activity.username, planName, activity.createPopup.selectedDate).execute();
			}
			else{
				// An empty name shows a toast, but the popup is still closed below.
				activity.showNoContentToast();
			}

			if(activity.createPopup != null){
				activity.createPopup.dismiss();
				activity.createPopup = null;
			}
		}
		}
	}
}
