/*
 * Adds a plan, with its city, province and day count, through PlanPoiAdder on a background thread,
 * then reports the outcome on the PlanActivity that started it. doInBackground makes the request
 * only while the weakly held activity still exists, and rewrites the permission-denied reply to
 * "no_failed". onPostExecute dismisses the activity's dialog and picks a reaction by comparing the
 * result string. Afterwards the activity reference, token, plan id and plan name are dropped, so
 * the task keeps none of them once it finishes.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Mivaro.Trip.PlanActivity;
import com.Mivaro.Trip.R;
import com.api.PlanPoiAdder;

import java.lang.ref.WeakReference;

public class AddPlanTask extends AsyncTask {
	/**
	 * Weak so that a request still in flight does not keep a closed activity in memory; when get()
	 * returns null, the request and the UI update are both skipped.
	 */
	private WeakReference activityRef;
	private String token;
	private String planId;
	private String planName;
	private String province;
	private String city;
	private int days;
	private View view;

	public AddPlanTask(PlanActivity activity, String tokenString, String id,
			String name, View view, String province, String city, int days) {
		token = tokenString;
		planId = id;
		planName = name;
		this.province=province;
	    this.city=city;
	    this.days=days;
		activityRef = new WeakReference(activity);
		this.view = view;
	}

	@Override
	protected Object doInBackground(Object... params) {
		PlanActivity activity = (PlanActivity) activityRef.get();
		// Stays "false" when the activity has already been collected, so no request is made.
		String resultString = "false";
		if (activity != null) {
			PlanPoiAdder adder = new PlanPoiAdder();
			resultString = adder.addPoiToPlan(token, planName, planId, city,
					province, days);
		}
		// The server's permission-denied text becomes "no_failed", which onPostExecute handles
		// with an animation and the no_exsit_plan toast.
		if(resultString.equals("you do not have permission to perform this operation."))
			resultString="no_failed";
		return resultString;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		PlanActivity activity = (PlanActivity) activityRef.get();
		if (activity != null) {
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}
			// Replies are matched against fixed strings; any reply not listed, including "false",
			// falls through to the network_cannot toast.
			if (result.equals("success")) {
				activity.setcount(view);
			} else if (result.equals("have been added")) {
				Toast.makeText(activity,R.string.exist_zip, Toast.LENGTH_SHORT)
						.show();
				activity.setbutton(view);
			} else if(result.equals("no_failed")){
				activity.animateView(view, planName, ""+result);
				Toast.makeText(activity,R.string.no_exsit_plan, Toast.LENGTH_SHORT).show();
			}
			else if (result.equals("exceed the limit")) {
				Toast.makeText(activity, R.string.exceed_limit, Toast.LENGTH_SHORT).show();
			} 
			else {
				Toast.makeText(activity, R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}
		}
		// Releases the activity and the request strings so the finished task holds no reference to
		// them.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (token != null)
			token = null;
		if (planId != null)
			planId = null;
		if (planName != null)
			planName = null;

	}
}
