/*
 * Loads travel guide data for one city off the UI thread and hands it to a CityDetail screen.
 * doInBackground calls fetchCityDetail, which requests JSON for cityName and has the shared
 * TripDataLoader parse it into a "true" or other status. onPostExecute passes that status to
 * showCityDetail, which reads the parsed guides back from the same loader on the UI thread. The
 * screen is held only through a WeakReference, so a closed screen gets neither the request nor the
 * UI update.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.CityDetail;
import com.api.TravelByAreaClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityDetailTask extends AsyncTask {

	private  WeakReference detailRef;
	private String cityName;
	TripDataLoader parser = new TripDataLoader();

	public CityDetailTask(CityDetail c, String cityName) {

		detailRef = new WeakReference(c);
		this.cityName = cityName;

	}

	protected String fetchCityDetail(String... params) {
		String result = "false";
		CityDetail g = (CityDetail)detailRef.get();
		if (g != null) {
			TravelByAreaClient client = new TravelByAreaClient();
			String json = client.getTravelByArea(cityName);
			result = parser.parseGuideJson(json);

		}
		return result;
	}

	protected void showCityDetail(String result) {

		super.onPostExecute(result);
		CityDetail g = (CityDetail)detailRef.get();
		if (g != null) {
			if (g.loadingBar != null)
				g.loadingBar.setVisibility(View.GONE);
			if (result.equals("true")) {
				List list = parser.getTravelGuides();
				if (list != null && list.size() != 0) {
					g.showCities(list);
				}
			} else {
				if (g.networkText != null)
					g.networkText.setVisibility(View.VISIBLE);
			}
		}

		// Once the UI is updated, these references are dropped so the finished task keeps no
		// screen, city name or loader.
		if (detailRef != null) {
			detailRef.clear();
			detailRef = null;
		}
		if (cityName != null)
			cityName = null;
		if (parser != null) {
			parser = null;
		}

	}

	protected Object doInBackground(Object... params) {
		return fetchCityDetail();
	}

	protected void onPostExecute(Object result) {
		showCityDetail((String)result);
	}
}
