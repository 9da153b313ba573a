/*
 * Searches points of interest around a position for the map screen Plan_Poi_MapActivity and hands
 * the matches to it. doInBackground delegates to searchInBackground, which sends the coordinates,
 * keyword and three flags to SearchAllPoiClient and has a TripDataLoader parse the reply filtered
 * by region and poiTypes. onPostExecute casts the status and delegates to showResult. showResult
 * dismisses the activity's dialog, passes a non-empty list to setPoiList or toasts, then releases
 * the reference, keyword and parser.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.api.SearchAllPoiClient;
import com.Mivaro.Trip.Plan_Poi_MapActivity;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 地图模块，搜索poi的任务类
 */
public class PoiSearchTask extends AsyncTask {

	private double latitude;
	private double longitude;
	private String keyword;
	private boolean sortByDistance;
	private boolean useCurrentCity;
	private boolean freeOnly;
	private WeakReference activityRef;

	/**
	 * Not sent to the server; region and poiTypes only reach the parser together with the reply.
	 */
	private List poiTypes;
	private String region;

	private TripDataLoader parser = new TripDataLoader();

	public PoiSearchTask(double latitude, double longitude, String keyword,
			boolean useCurrentCity, boolean sortByDistance, boolean freeOnly,
			Plan_Poi_MapActivity activity, String region, List poiTypes) {

		this.activityRef = new WeakReference(activity);
		this.latitude = latitude;
		this.longitude = longitude;
		this.keyword = keyword;
		this.useCurrentCity = useCurrentCity;
		this.sortByDistance = sortByDistance;
		this.freeOnly = freeOnly;
		this.region = region;
		this.poiTypes = poiTypes;
	}

	/**
	 * Ignores params and returns "false" without a request if the activity is gone.
	 */
	protected String searchInBackground(String... params) {
		String resultState = "false";

		Plan_Poi_MapActivity activity = (Plan_Poi_MapActivity) activityRef
				.get();

		if (activity != null) {
			String result = new SearchAllPoiClient().searchAllPoi(latitude,
					longitude, keyword, useCurrentCity, sortByDistance,
					freeOnly);
			resultState = parser.parsePoiList(result, region, poiTypes);
		}

		return resultState;
	}

	protected void showResult(String result) {
		// Called explicitly because showResult does not override onPostExecute.
		super.onPostExecute(result);

		Plan_Poi_MapActivity activity = (Plan_Poi_MapActivity) activityRef
				.get();

		if (activity != null) {

			// Dismissed and nulled before any branch, so the dialog closes whether the search
			// succeeded, found nothing or failed.
			if (activity.dialog != null) {
				activity.dialog.dismiss();
				activity.dialog = null;
			}

			// Failure and an empty result are kept apart: the first gets the network toast, the
			// second the no_find message.
			if (result.equals("true")) {

				List list = parser.getPoiList();
				if (list == null || list.size() == 0) {
					Toast.makeText(activity, R.string.no_find,
							Toast.LENGTH_SHORT).show();
				} else {
					activity.setPoiList(list);
				}
			} else {
				Toast.makeText(activity, R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}
		}
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}

		if (keyword != null) {
			keyword = null;
		}

		// Cleared last, after setPoiList has received the list from it.
		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.searchInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showResult((String)result);
	}
	
	
}
