/*
 * Loads one page of points of interest for a city and category into a POIActivity, with listType
 * deciding how the page is shown. doInBackground queries PoiByCityClient and parses the reply with
 * a TripDataLoader. onPostExecute hides the progress bar. On a "true" status it hides the network
 * view and either shows the first page with a page count or updates a later page; otherwise it
 * reports the error. The weak activity reference and the parser are released at the end.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;

import com.api.PoiByCityClient;
import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.POIActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class PoiListLoadTask extends AsyncTask {

	private WeakReference activityRef;
	private String city;
	private String category;
	private int page;
	private int pageSize;
	/**
	 * 1 shows the first page with a total page count, 3 reports an empty page to
	 * handlePageBoundary, 5 also sets the current page before updating, and other values only
	 * update the page.
	 */
	private int listType;
	TripDataLoader parser = new TripDataLoader();

	public PoiListLoadTask(String city, String category, int page,
			int pageSize, POIActivity activity, int listType) {
		this.activityRef = new WeakReference(activity);
		this.city = city;
		this.category = category;
		this.page = page;
		this.pageSize = pageSize;
		this.listType = listType;
	}

	@Override
	protected Object doInBackground(Object... params) {

		String resultState = "false";
		POIActivity activity = (POIActivity) activityRef.get();
		if (activity != null) {
			String result = new PoiByCityClient().getPoiByCity(city, category,
					page, pageSize);
			resultState = parser.parsePlanPoiJson(result);
		}

		return resultState;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		POIActivity activity = (POIActivity) activityRef.get();
		if (activity != null) {

			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.GONE);
			}

			if (result.equals("true")) {
				if (activity.networkStatusView != null) {
					activity.networkStatusView.setVisibility(View.GONE);
				}
				List planPois = parser.getPlanPois();
				if (planPois == null || planPois.size() == 0) {

					// An empty page matters only for listType 3; other types leave the screen as
					// it is, apart from the progress bar and network view.
					if (listType == 3) {
						activity.handlePageBoundary(page);
					}

				} else {
					if (listType == 1) {

						// pageSize must not be zero here, since both the division and the
						// remainder would throw.
						int totoalCount = parser.getTotalCount();

						// number of pages, rounded up
						int count = totoalCount / pageSize;
						// Example: 25 items with pageSize 10 give 2, and the remainder 5 raises it
						// to 3.
						if (totoalCount % pageSize != 0) {
							count = count + 1;
						}

						activity.showComments(planPois, count);
					} else {
						if (listType == 5) {
							activity.setCurrentPage(page);
						}
						List planLists = planPois;
						activity.updateCommentPage(planLists, page);
					}

				}

			} else {
				// A failed first load shows the network view; for later pages the activity handles
				// the failed page number itself.
				if (listType == 1) {
					if (activity.networkStatusView != null) {
						activity.networkStatusView.setVisibility(View.VISIBLE);
					}

				} else {

					activity.onNetworkError(page);
				}
			}
		}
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
