/*
 * Deletes a POI from a plan for a Plan_PoiActivity. doInBackground sends the plan id, date and
 * user id to PlanPoiDeleter and returns its reply. onPostExecute closes the loading dialog and
 * calls onDeleteConfirmed on "success"; any other reply shows a network error.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.api.PlanPoiDeleter;

import java.lang.ref.WeakReference;

public class PlanActionTask extends AsyncTask {

	private  WeakReference activityRef;

	private String planId, userId, time;

	public PlanActionTask(Plan_PoiActivity activity, String clicked_planId,
						  String planName, String date) {
		// The argument named planName is kept as userId, and the date is kept as time, which
		// deletePoi receives as its second argument.
		planId = clicked_planId;
		userId = planName;
		time = date;
		activityRef = new WeakReference(activity);

	}

	protected Object doInBackground(Object... params) {
		String result = "false";
		Plan_PoiActivity p = (Plan_PoiActivity)activityRef.get();
		if (p != null) { 
			PlanPoiDeleter client = new PlanPoiDeleter();
			result = client.deletePoi(planId, time, userId);

		}
		return result;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Plan_PoiActivity p = (Plan_PoiActivity)activityRef.get();
		if (p != null) {
			if (p.loadingDialog != null) {
				p.loadingDialog.dismiss();
				p.loadingDialog = null;
			}
			if (result.equals("success")) {
				p.onDeleteConfirmed();
			} else {
				Toast.makeText(p, R.string.network_cannot, Toast.LENGTH_SHORT)
						.show();
			}
		}
		// The activity and the ids are dropped so the finished task holds nothing.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (planId != null)
			planId = null;
		if (userId != null)
			userId = null;
		if (time != null)
			time = null;
	}
}
