/*
 * Searches for POIs around a coordinate and puts them on a PoiMapActivty. searchPois sends the
 * position, keyword and three flags to SearchAllPoiClient, then TripDataLoader filters the reply
 * by category and filters. showPois runs on the UI thread, closes the dialog, and either hands
 * over the list or shows a not-found or network toast. doInBackground and onPostExecute only
 * forward to these two methods.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.PoiMapActivty;
import com.Mivaro.Trip.R;
import com.api.SearchAllPoiClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class PoiMapTask extends AsyncTask {

	private boolean onlyFavorite;
	private String keyword, category;
	private double latitude, longitude;
	private boolean sortByDistance;
	private List filters;
	private boolean includeClosed;
	private  WeakReference activityRef;
	private TripDataLoader parser = new TripDataLoader();

	public PoiMapTask(double latitude2, double longitude2, String keyword2,
					  boolean sortByDistance2, boolean includeClosed2,
					  boolean onlyFavorite2, PoiMapActivty poiMapActivty, String keyWord2,
					  List filters) {

		// keyword2 is sent to the server as the search keyword, while keyWord2 is kept as category
		// and used only during parsing.
		activityRef = new WeakReference(poiMapActivty);
		latitude = latitude2;
		longitude = longitude2;
		keyword = keyword2;
		this.sortByDistance = sortByDistance2;
		this.includeClosed = includeClosed2;
		this.onlyFavorite = onlyFavorite2;
		this.category = keyWord2;
		this.filters = filters;
	}

	/**
	 * The params array is not read; every input comes from the fields set in the constructor.
	 */
	protected String searchPois(String... params) {
		String result = "false";
		PoiMapActivty m = (PoiMapActivty)activityRef.get();
		if (m != null) {
			SearchAllPoiClient client = new SearchAllPoiClient();
			String json = client.searchAllPoi(latitude, longitude, keyword,
					sortByDistance, includeClosed, onlyFavorite);
			result = parser.parsePoiList(json, category, filters);
		} 
		return result;
	}

	protected void showPois(String result) {
		super.onPostExecute(result);
		PoiMapActivty m = (PoiMapActivty)activityRef.get();
		if (m != null) {
			if (m.dialog != null) {
				m.dialog.dismiss();
				m.dialog = null;
			}
			if (result.equals("true")) {
				List list = parser.getPoiList();
				if (list != null && list.size() != 0) {
					m.setPoiList(list);
				} else {
					Toast.makeText(m, R.string.no_find, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(m, R.string.network_cannot, Toast.LENGTH_SHORT)
						.show();
			}
		}
		// The activity, keyword and loader are released after use, and clearPaths runs on the
		// loader first.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		if (keyword != null)
			keyword = null;
		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}

	}

	protected Object doInBackground(Object... params) {
		return searchPois((String[])params);
	}

	protected void onPostExecute(Object result) {
		showPois((String)result);
	}
}
