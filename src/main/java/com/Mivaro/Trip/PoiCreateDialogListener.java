/*
 * Handles the time-edit popup's buttons: cancel dismisses it, and confirm submits the chosen hour
 * and minute through PlanSubmitTask with an empty name and mode 2.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

import com.liu.plan.PlanSubmitTask;

class PoiCreateDialogListener implements View.OnClickListener {
	final Plan_PoiActivity activity;

	PoiCreateDialogListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.no_create_trip: {
			// The editPopup reference is kept here; PoiMenuDismissListener is the code that
			// releases and clears it.
			if(activity.editPopup != null)
				activity.editPopup.dismiss();
			break;
		}
		case R.id.sure_create_trip: {
			if(activity.editPopup != null){
				activity.showLoadingDialog();
				new PlanSubmitTask(activity.editPopup.hour,activity.editPopup.minute,"",activity.userName, activity.selectedKey,activity, 2).execute();
                activity.editPopup.dismiss();
			}
		}
		}
	}
}
