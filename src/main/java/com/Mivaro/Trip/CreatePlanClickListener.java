package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

import com.liu.plan.AddPlanTask;

class CreatePlanClickListener implements View.OnClickListener {
	final PlanActivity activity;
	
	CreatePlanClickListener(PlanActivity a) {
		activity = a;
		
	}
	
	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
			case R.id.no_create_trip:
				if (activity.menuHelper != null) {
					activity.menuHelper.dismiss();
				}
				break;
			case R.id.sure_create_trip:
				// Without a menuHelper nothing happens. The task reads hour and minute
				// before the popup is dismissed, and selectedView comes from
				// PlanViewClickListener.
				if (activity.menuHelper != null) {
					activity.showLoadingDialog();
					AddPlanTask addPlanTask = new AddPlanTask(activity, activity.username, activity.uuid, activity.pageTitle,
							activity.selectedView, activity.menuHelper.minute, activity.menuHelper.hour, activity.type);
					addPlanTask.execute();
					activity.menuHelper.dismiss();
				}
				break;
		}
	}
}
