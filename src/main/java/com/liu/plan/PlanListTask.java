/*
 * Loads the POIs of a plan for a Plan_PoiActivity and routes the result by request mode.
 * doInBackground fetches the plan's members and turns the permission-denied reply into
 * "no_failed". Any other reply is parsed by TripDataLoader together with the date, tags, title and
 * plan id. onPostExecute then reads the POI list, the item map and the daily costs back from that
 * loader.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.api.PlanListMemberApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlanListTask extends AsyncTask {
	private String userId, planId;
	private String[] tags;
	private int mode;
	private String title, date;

	private  WeakReference activityRef;
	TripDataLoader parser = new TripDataLoader();

	public PlanListTask(String userId, String planId, Plan_PoiActivity activity,
			int requestMode, String sourceDate, String[] planTags, String planTitle) {

		activityRef = new WeakReference(activity);
		this.userId = userId;
		this.mode = requestMode;
		this.planId = planId;
		date = sourceDate;
		tags = planTags;
		this.title = planTitle;

	}

	protected Object doInBackground(Object... params) {
		String result = "false";
		Plan_PoiActivity activity = (Plan_PoiActivity)activityRef.get();
		if (activity != null) {
			PlanListMemberApi client = new PlanListMemberApi();
			String json = client.requestPlanListMembers(userId, planId);
			if (json.equals("you do not have permission to perform this operation.")) {
				result = "no_failed";
			} else {
				result = parser.parsePlanPois(json, date, tags, title, planId);
			}

		}
		return result;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Plan_PoiActivity activity = (Plan_PoiActivity)activityRef.get();
		if (activity != null) {
			if (activity.progressBar != null)
				activity.progressBar.setVisibility(View.GONE);
			if (result.equals("true")) {

				ArrayList list = parser.getPlanPoiList();
				HashMap map=parser.getPoiItemsMap();
				List costs=parser.getDailyCosts();
				if (list != null && list.size() != 0) {
					// Mode 1 goes to onPlanLoaded, mode 10 to onPlanSaved, and any other mode to
					// onPlanRefreshed, each with the same three results.
					if (mode == 1) {
						activity.onPlanLoaded(list, map,costs);
					} else if (mode == 10) {
						activity.onPlanSaved(list, map,costs);
					} else {
						activity.onPlanRefreshed(list, map,costs);
					}
				} else {
					// A successful parse that yields no POIs shows a not-found hint instead.
					activity.showHint(R.string.no_find_plan);
				}
			} else if (result.equals("no_failed")) {
				activity.showHint(R.string.no_exsit_plan);
			} else {
				// On failure, mode 1 only reveals the network text. Other modes show a toast, and
				// mode 2 resets the list view first.
				if (mode == 1) {
					if (activity.networkText != null)
						activity.networkText.setVisibility(View.VISIBLE);
				} else {
					if (mode == 2) {
						activity.resetListView();

					}
					Toast.makeText(activity, R.string.network_cannot,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		// The activity reference and the two ids are dropped once the UI has been updated.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (userId != null)
			userId = null;
		if (planId != null)
			planId = null;

	}

}
