/*
 * Fetches one page of countries for an area and shows them in a CountryActivity. doInBackground
 * requests the page, then TripDataLoader caches and parses it and returns "true" on success.
 * onPostExecute hides the progress bar and shows the list, an empty-state text, or a network hint
 * with a toast. The activity is held weakly, so a closed screen gets neither the request nor the
 * update.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.CountryActivity;
import com.Mivaro.Trip.R;
import com.api.CountryListApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class CountryLoadTask2 extends AsyncTask {
	private String cityId, pageNo;

	private  WeakReference activityRef;
	TripDataLoader parser = new TripDataLoader();

	public CountryLoadTask2(String page, String cityId, CountryActivity activity) {
		activityRef = new WeakReference(activity);
		pageNo = page;
		this.cityId = cityId;
	}

	protected Object doInBackground(Object... params) {
		String result = "false";
		CountryActivity g = (CountryActivity)activityRef.get();
		if (g != null) {
			CountryListApi clientApi = new CountryListApi();
			String json = clientApi.requestCountries(cityId, pageNo);
			// pageNo must be a decimal integer string such as "2"; any other value makes parseInt
			// throw on the background thread.
			result = parser.cacheTripList(g, json, cityId,
					Integer.parseInt(pageNo));

		}
		return result;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		CountryActivity g = (CountryActivity)activityRef.get();
		if (g != null) {
			if (g.progressBar != null)
				g.progressBar.setVisibility(View.GONE);

			if (result.equals("true")) {
				List list = parser.getPageItems();
				if (g.networkText != null)
					g.networkText.setVisibility(View.GONE);
				if (list != null && list.size() != 0) {
					g.showCountries(list);
				} else {
					g.showNoCountryText();
				}
			} else {
				if (g.networkText != null)
					g.networkText.setVisibility(View.VISIBLE);
				Toast.makeText(g, R.string.network_cannot, Toast.LENGTH_SHORT)
						.show();
			}

		}
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		// The loader is cleared through clearPaths and then dropped, after its items have been
		// read above.
		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}

	}

}
