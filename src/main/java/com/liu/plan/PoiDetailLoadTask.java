/*
 * Loads the details of one point of interest for POIActivityDetail. doInBackground fetches it by
 * poiId with the user id and session token through PoiInfoClient, and a TripDataLoader parses the
 * reply using key. onPostExecute hides the progress bar. On a "true" status with a non-empty
 * interest list it passes the interests, poiId and go-with users to onPoiLoaded, and a failed
 * status reveals the network status text. Afterwards every reference, the parser included, is
 * released.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;

import com.api.PoiInfoClient;
import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.POIActivityDetail;

import java.lang.ref.WeakReference;
import java.util.List;

public class PoiDetailLoadTask extends AsyncTask {

	TripDataLoader parser = new TripDataLoader();

	private WeakReference detailRef;
	private String poiId;
	private String key;
	private String sessionToken;
	private String userId;

	public PoiDetailLoadTask(POIActivityDetail detail, String id, String key,
			String userId, String sessionToken) {

		this.poiId = id;
		this.key = key;
		this.detailRef = new WeakReference(detail);
		this.userId = userId;
		this.sessionToken = sessionToken;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Returned when the detail screen is gone, so nothing is requested or parsed.
		String resultState = "false";
		POIActivityDetail activity = (POIActivityDetail) detailRef.get();
		if (activity != null) {
			String result = new PoiInfoClient().getPoiInfoByUuid(poiId, userId,
					sessionToken);
			// key goes to the parser rather than the request; the parsed interests and go-with
			// users stay in parser for onPostExecute.
			resultState = parser.parseInterestJson(result, key);
		}

		return resultState;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		POIActivityDetail activity = (POIActivityDetail) detailRef.get();
		if (activity != null) {

			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.GONE);
			}

			if (result.equals("true")) {

				List planPois = parser.getInterests();
				// users may be null or empty; only the interest list decides whether onPoiLoaded
				// is called.
				List users = parser.getGoWithUsers();
				if (planPois == null || planPois.size() == 0) {

					
				} else {
					activity.onPoiLoaded(planPois, poiId, users);
				}

			} else {

				if (activity.networkStatusText != null) {
					activity.networkStatusText.setVisibility(View.VISIBLE);
				}
			}
		}

		// Cleanup follows onPoiLoaded, which has already received poiId and the parser's lists.
		if (poiId != null) {
			poiId = null;
		}

		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}

		if (detailRef != null) {
			detailRef.clear();
			detailRef = null;
		}

		if (key != null) {
			key = null;
		}

	}

}
