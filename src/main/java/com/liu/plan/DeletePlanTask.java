/*
 * Deletes a plan through DeletePlanListApi off the main thread, then updates the PlanFragment that
 * started it. The request runs only while the fragment is still reachable, and the
 * permission-denied reply is rewritten to "no_failed" before onPostExecute branches on the result
 * string. Once the result has been handled, the fragment reference, plan id and token are dropped.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.R;
import com.api.DeletePlanListApi;

import java.lang.ref.WeakReference;

/**
 * Deletes a plan in the background. PlanFragment is held weakly, and "failed", "success" and
 * "no_failed" all end in animateItemRemoval.
 */
public class DeletePlanTask extends AsyncTask {
	private String planId;
	private String token;
	private WeakReference activityRef;

	public DeletePlanTask(PlanFragment planFragment, String id, String string) {
		planId = id;
		token = string;
		activityRef = new WeakReference(planFragment);
	}

	@Override
	protected Object doInBackground(Object... params) {
		PlanFragment fragment = (PlanFragment) activityRef.get();
		// Stays "false" when the fragment is gone; that value would reach only the final else
		// branch.
		String resultString = "false";
		if (fragment != null) {
			DeletePlanListApi api = new DeletePlanListApi();
			resultString = api.requestDeletePlanList(planId, token);
		}
		// The exact server text is compared, so any change in its wording sends the reply to the
		// network-error branch instead.
		if(resultString.equals("you do not have permission to perform this operation."))
			resultString="no_failed";
		return resultString;

	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		PlanFragment fragment = (PlanFragment) activityRef.get();
		if (fragment != null) {
			if (result.equals("failed")) {
				fragment.animateItemRemoval();
			} else if (result.equals("success")) {
				fragment.animateItemRemoval();
			} else if(result.equals("no_failed")){
				fragment.animateItemRemoval();
				Toast.makeText(fragment.getActivity(), R.string.no_exsit_plan, Toast.LENGTH_SHORT).show();
			}
			 else {
				if (fragment.dialog != null) {
					fragment.dialog.dismiss();
					fragment.dialog = null;
				}
				Toast.makeText(fragment.getActivity(), R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}
		}
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (planId != null)
			planId = null;
		if (token != null)
			token = null;
	}

}
