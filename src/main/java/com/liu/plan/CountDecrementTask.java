/*
 * Deletes a POI from a plan for a PlanActivity and then updates the clicked list item.
 * doInBackground calls deletePoi and turns the server's permission-denied message into
 * "no_failed". onPostExecute then dismisses the activity's dialog and does one of three things: it
 * updates the item through setjian_count, animates it with a hint, or shows a network error.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Mivaro.Trip.PlanActivity;
import com.Mivaro.Trip.R;
import com.api.PlanPoiDeleter;

import java.lang.ref.WeakReference;

public class CountDecrementTask extends AsyncTask {

	private  WeakReference activityRef;

	private String planId, userId, planName;
	private View view;

	public CountDecrementTask(PlanActivity p, String clicked_planId,
							  String planName, String created_by, View vv) {
		// The second string argument is kept in userId and the third in planName, and deletePoi
		// receives planName before userId.
		this.planId = clicked_planId;
		this.userId = planName;
		this.planName = created_by;
		this.view = vv;
		activityRef = new WeakReference(p);

	}

	protected Object doInBackground(Object... params) {
		String result = "false";
		PlanActivity p = (PlanActivity)activityRef.get();
		if (p != null) {
			PlanPoiDeleter client = new PlanPoiDeleter();
			result = client.deletePoi(planId, planName, userId);
		} 
		if (result.equals("you do not have permission to perform this operation.")) {
			return "no_failed";
		} else {
			return result;
		}
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		PlanActivity p = (PlanActivity)activityRef.get();
		if (p != null) {
			if (p.dialog != null) {
				p.dialog.dismiss();
				p.dialog = null;
			}
			if (result.equals("success")) {
				p.setjian_count(view);
			} else if (result.equals("no_failed")) {
				p.animateView(view, planName, result+"");
				Toast.makeText(p, R.string.no_exsit_plan, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(p, R.string.network_cannot, Toast.LENGTH_SHORT)
						.show();
			}
		}
		// References are cleared after use, so the finished task keeps neither the activity nor
		// the ids.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (planId != null)
			planId = null;
		if (userId != null)
			userId = null;
		if (planName != null)
			planName = null;

	}
}
