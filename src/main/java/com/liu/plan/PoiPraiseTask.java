/*
 * Sends a praise for a point of interest from POIActivityDetail and reports the reply.
 * doInBackground calls PoiRecommendClient with poiId and userId while the detail screen is still
 * reachable. onPostExecute bumps the like count and toasts "+1" on "success", shows the praise
 * message on "Recommended", and shows the network message for anything else.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.api.PoiRecommendClient;
import com.Mivaro.Trip.POIActivityDetail;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;

public class PoiPraiseTask extends AsyncTask {

	private String poiId;
	private String userId;
	private WeakReference detailRef;

	public PoiPraiseTask(POIActivityDetail detail, String poiId, String userId) {
		this.poiId = poiId;
		this.userId = userId;
		this.detailRef = new WeakReference(detail);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Returned when the screen was collected; it matches neither success string, and
		// onPostExecute then finds no screen to toast on.
		String result = "fasle";
		POIActivityDetail activity = (POIActivityDetail) detailRef.get();
		if (activity != null) {
			result = new PoiRecommendClient().recommendPoi(poiId, userId);
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		POIActivityDetail detail = (POIActivityDetail) detailRef.get();
		if (detail != null) {
			if (result.equals("success")) {
				// The local count rises only on "success", so a "Recommended" reply leaves it
				// unchanged.
				detail.incrementLikeCount();
				Toast.makeText(detail, "+1", Toast.LENGTH_SHORT).show();
			} else if (result.equals("Recommended")) {
				Toast.makeText(detail, R.string.praise, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(detail, R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}

		}

		// Everything is dropped once the toast is shown, so the finished task holds no reference
		// to the screen.
		if (detailRef != null) {
			detailRef.clear();
			detailRef = null;
		}
		if (poiId != null) {
			poiId = null;
		}

		if (userId != null) {
			userId = null;
		}
	}

}
