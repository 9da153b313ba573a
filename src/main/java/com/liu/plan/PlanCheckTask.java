/*
 * Deletes a whole plan list for a PlanActivity and animates the clicked item with the outcome.
 * doInBackground calls DeletePlanListApi and turns the permission-denied reply into "no_failed".
 * After the UI step, the view, the activity reference and the ids are released.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Mivaro.Trip.PlanActivity;
import com.Mivaro.Trip.R;
import com.api.DeletePlanListApi;

import java.lang.ref.WeakReference;

public class PlanCheckTask extends AsyncTask {

	private  WeakReference activityRef;
	private String planId, userId;
	private View view;

	public PlanCheckTask(PlanActivity p, String planId, String created_by,
			View vv) {
		this.planId = planId;
		this.userId = created_by;
		this.view = vv;
		activityRef = new WeakReference(p);
	}

	protected Object doInBackground(Object... params) {
		String result = "false";
		PlanActivity p = (PlanActivity)activityRef.get();
		if (p != null) {

			DeletePlanListApi task = new DeletePlanListApi();
			result = task.requestDeletePlanList(planId, userId);
		}
		if(result.equals("you do not have permission to perform this operation.")) {
			return "no_failed";
		} else {
			return result;
		}
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		PlanActivity p = (PlanActivity)activityRef.get();
		if (p != null) {
			// "failed", "success" and "no_failed" each pass the result to animateView, and
			// "no_failed" also shows a hint toast. Any other reply dismisses the dialog here and
			// reports a network error.
			if (result.equals("failed")) {
				p.animateView(view, userId, result+"");

			} else if (result.equals("success")) {
				p.animateView(view, userId, result+"");

			} else if (result.equals("no_failed")) {

				p.animateView(view, userId, result+"");
				Toast.makeText(p, R.string.no_exsit_plan, Toast.LENGTH_SHORT)
						.show();
			}
			else {
				if (p.dialog != null) {
					p.dialog.dismiss();
					p.dialog = null;
				}
				Toast.makeText(p, R.string.network_cannot, Toast.LENGTH_SHORT)
						.show();
			}
		}
		if (view != null) {
			view = null;
		}
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (planId != null)
			planId = null;
		if (userId != null)
			userId = null;

	}

}
