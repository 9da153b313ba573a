/*
 * Loads the continent list for an area id into a ContinentFragment. doInBackground requests the
 * JSON and creates a TripDataLoader to cache and parse it, with count passed as the page value.
 * onPostExecute hides the progress bar and then either shows the parsed items or reveals the
 * network hint with a toast.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.R;
import com.api.ContinentListApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class ListFetchTask extends AsyncTask {

	private  WeakReference activityRef;
	private String cityId;
	private int count;

	TripDataLoader parser;

	public ListFetchTask(ContinentFragment c, String cityId,
			int count) {

		activityRef =new WeakReference(c);
		this.cityId = cityId;
		this.count = count;

	}

	protected Object doInBackground(Object... params) {
		String result = "false";
		ContinentFragment c = (ContinentFragment)activityRef.get();
		if (c != null) {
			ContinentListApi client = new ContinentListApi();
			String json = client.requestContinents(cityId);
			// The loader exists only when the fragment was alive here. It is read later only on a
			// "true" result, which only this path can produce.
			parser = new TripDataLoader();
			result = parser.cacheTripList(c.getActivity(), json, cityId,
					count);

		}
		return result;
		
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ContinentFragment c = (ContinentFragment)activityRef.get();
		if (c != null) {
			if (c.progressBar != null) {
				c.progressBar.setVisibility(View.GONE);
			}
			if (result.equals("true")) {
				if (c.networkText != null)
					c.networkText.setVisibility(View.GONE);
				List list = parser.getPageItems();
				if (list != null && list.size() != 0) {

					c.showList(list);

				}
			} else {
				if (c != null && c.networkText != null) {
					c.networkText.setVisibility(View.VISIBLE);
					// getActivity can return null once the fragment is detached, and the toast is
					// skipped in that case.
					if (c.getActivity() != null)
						Toast.makeText(c.getActivity(), R.string.network_cannot,
								Toast.LENGTH_SHORT).show();
				}
			}
			if (parser != null) {
				parser.clearPaths();
				parser = null;
			}
			if (activityRef != null) {
				activityRef.clear();
				activityRef = null;
			}
		}
	}
}
