/*
 * Copies a plan on the server for a Plan_PoiActivity and reports the outcome. copyPlan runs in the
 * background, sends the name, source id, target id and user id, and returns the server's reply
 * string, or "false" when the activity is already gone. showCopyResult runs on the UI thread,
 * closes the loading dialog and maps the reply to an action.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.api.CopyPlanListApi;

import java.lang.ref.WeakReference;

public class CopyPlanTask extends AsyncTask {

	private  WeakReference activityRef;
	private String name, sourceId,targetId,  userId;

	public CopyPlanTask(Plan_PoiActivity p, String name,String sourceId,
			String targetId,String userId) {
		activityRef = new WeakReference(p);
		this.name = name;
		this.sourceId = sourceId;
		this.targetId = targetId;
		this.userId = userId;


	}

	protected String copyPlan(String... params) {
		String result = "false";
		// The request is skipped when the activity has been collected, because no screen is left
		// to show the result.
		Plan_PoiActivity p = (Plan_PoiActivity)activityRef.get();
		if (p != null) {
			CopyPlanListApi client = new CopyPlanListApi();
			result = client.requestCopyPlanList(name, sourceId, targetId, userId);

		}
		return result;
	}

	protected void showCopyResult(String result) {
		super.onPostExecute(result);
		System.out.println(result+"}{}{{}{}{}{}}{}{");
		Plan_PoiActivity p = (Plan_PoiActivity)activityRef.get();
		if (p != null) {
			if (p.loadingDialog != null) {
				p.loadingDialog.dismiss();
				p.loadingDialog = null;
			}
			// "success" shows the add-plan button again, and the two self-copy replies share one
			// message; any other reply, including "false", is reported as a network problem.
			if (result.equals("success")) {
				p.showAddPlanButton();
			} else if (result.equals("list_name already exists")) {
				Toast.makeText(p, R.string.exist_plan, Toast.LENGTH_SHORT)
						.show();
			}  else if (result.equals("can not copy self plansuccess")) {
				Toast.makeText(p, R.string.no_copy_fail, Toast.LENGTH_SHORT)
						.show();
			} else if (result.equals("can not copy self plan")) {
				Toast.makeText(p, R.string.no_copy_fail,
						Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(p, R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected Object doInBackground(Object... params) {
		return copyPlan();
	}

	protected void onPostExecute(Object result) {
		showCopyResult((String)result);
	}
}
