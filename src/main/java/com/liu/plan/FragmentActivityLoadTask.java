/*
 * Loads a plan list for a PlanFragment off the main thread and shows it. doInBackground requests
 * the list for the query through PlanListApi and has a TripDataLoader parse it, returning the
 * parser's status string. onPostExecute hides the progress bar and then either passes the parsed
 * lists to the fragment or reveals its network text. The parser is shared by both phases, so it is
 * cleared only after onPostExecute has read the lists.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.api.PlanListApi;
import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class FragmentActivityLoadTask extends AsyncTask {

	/**
	 * Weak so the running task does not keep the fragment alive; once get() returns null it never
	 * returns the fragment again.
	 */
	private WeakReference fragmentRef;
	private String query;
	TripDataLoader parser = new TripDataLoader();

	public FragmentActivityLoadTask(PlanFragment fragment, String query) {
		this.query = query;
		this.fragmentRef = new WeakReference(fragment);
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Returned when the fragment is already gone; onPostExecute then also finds no fragment
		// and touches no UI.
		String resultState = "false";
		PlanFragment activity = (PlanFragment) fragmentRef.get();
		if (activity != null) {
			String result = new PlanListApi().requestPlanList(query);

			// The status comes from the parser, not the HTTP call, and the lists it builds stay in
			// parser until onPostExecute reads them.
			resultState = parser.parsePlanListJson(result);
		}

		return resultState;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		PlanFragment fragment = (PlanFragment) fragmentRef.get();
		if (fragment != null) {

			if (fragment.progressBar != null) {
				fragment.progressBar.setVisibility(View.GONE);
			}

			// Only "true" from the parser counts as success. An empty or null list shows a toast
			// instead of calling onPlansLoaded.
			if (result.equals("true")) {
				List planLists = parser.getPlanLists();

				if (planLists == null || planLists.size() == 0) {

					Toast.makeText(fragment.getActivity(),
							R.string.no_find_activity, Toast.LENGTH_SHORT)
							.show();

				} else {
					fragment.onPlansLoaded(planLists);
				}

			} else {

				if (fragment.networkText != null) {
					fragment.networkText.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs whether or not the fragment survived; with both fields null afterwards, this
		// instance cannot serve another load.
		if (fragmentRef != null) {
			fragmentRef.clear();
			fragmentRef = null;
		}

		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}

	}

}
