/*
 * Loads the plan list for a PlanActivity in the background and shows it. doInBackground requests
 * the list for query via PlanListApi and parses it with a TripDataLoader. onPostExecute hides the
 * progress bar, then calls loadList with a non-empty list, toasts when the list is null or empty,
 * or reveals the network text when parsing did not report "true". The parser is cleared only after
 * its lists have been read.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.api.PlanListApi;
import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.PlanActivity;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 行程，数据加载
 *
 */
public class PlanActivityLoadTask extends AsyncTask {

	private WeakReference activityRef;
	private String query;
	TripDataLoader parser = new TripDataLoader();

	public PlanActivityLoadTask(PlanActivity activity, String query) {
		this.query = query;
		this.activityRef = new WeakReference(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Kept when the activity is already collected; onPostExecute will also see null and skip
		// the UI.
		String resultState = "false";
		PlanActivity activity = (PlanActivity) activityRef.get();
		if (activity != null) {
			String result = new PlanListApi().requestPlanList(query);

			resultState = parser.parsePlanListJson(result);
		}

		return resultState;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		PlanActivity activity = (PlanActivity) activityRef.get();
		if (activity != null) {

			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.GONE);
			}

			// Only the exact string "true" counts as success; every other parser status is shown
			// as a network problem.
			if (result.equals("true")) {
				List planLists = parser.getPlanLists();

				if (planLists == null || planLists.size() == 0) {

					Toast.makeText(activity, R.string.no_find_activity,
							Toast.LENGTH_SHORT).show();

				} else {
					activity.loadList(planLists);
				}

			} else {

				if (activity.networkText != null) {
					activity.networkText.setVisibility(View.VISIBLE);
				}
			}
		}
		// Cleanup runs after the UI work in every case, so the parser's lists have already reached
		// loadList.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}

		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}

	}

}
