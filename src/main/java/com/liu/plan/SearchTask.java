/*
 * Runs a search through SearchClient off the main thread and hands the results to the SeachActivty
 * that started it. type selects the parser: "poi" goes to parsePlanPoiJson and any other value to
 * parseTripListJson. The parsed total and lists stay in the TripDataLoader field, which
 * onPostExecute reads. mode 1 shows a new result set with a page count, and any other mode updates
 * the requested page.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SeachActivty;
import com.api.SearchClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchTask extends AsyncTask {
	/**
	 * doInBackground fills this loader and onPostExecute reads the total and lists from it, so
	 * both steps depend on the same instance.
	 */
	TripDataLoader parser = new TripDataLoader();
	private WeakReference activityRef;
	private String keyword;
	private int page;
	private int pageSize;
	private String type;
	private String cityName;
	private String date;
	private int mode;

	public SearchTask(SeachActivty seachActivty, String key, int pageNum,
			int pagesize, String matchType, String city, String startdate,
			int flat) {
		activityRef = new WeakReference(seachActivty);
		keyword = key;
		page = pageNum;
		pageSize = pagesize;
		type = matchType;
		cityName = city;
		date = startdate;
		mode = flat;

	}

	@Override
	protected Object doInBackground(Object... params) {
		SeachActivty seachActivty = (SeachActivty) activityRef.get();
		// Stays "false" when the activity is gone, which leads to the network-error branch.
		String resultString = "false";
		if (seachActivty != null) {
			SearchClient client = new SearchClient();
			String result = client.searchPois(keyword, page, pageSize, type,
					cityName, date);
			if (type.equals("poi")) {
				resultString = parser.parsePlanPoiJson(result);
			} else {
				resultString = parser.parseTripListJson(result);
			}
			// An empty response overrides the parser's result with "true", so onPostExecute
			// continues to the list checks, where a null or empty list shows no_find_activity.
			if (result.equals("")) {
				resultString = "true";
			}
		}
		return resultString;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		SeachActivty seachActivty = (SeachActivty) activityRef.get();
		if (seachActivty != null) {
			if (seachActivty.dialog != null) {
				seachActivty.dialog.dismiss();
				seachActivty.dialog = null;
			}
			if (result.equals("true")) {
				int totalCount = parser.getTotalCount();
				// pageSize must be nonzero. With 47 items at 10 per page, this gives 4, the
				// remainder makes it 5, and the cap leaves it at 5. With 63 items it goes 6, then
				// 7, and is capped to 5. With 100 items there is no remainder, so maxpage stays
				// 10.
				int maxpage = totalCount / pageSize;
				// only a partial last page caps the page count at 5
				if (totalCount % pageSize != 0) {
					maxpage++;
					if (maxpage > 5)
						maxpage = 5;
				}
				if (type.equals("poi")) {
					List poilist = parser.getPlanPois();
					if (poilist == null) {
						Toast.makeText(seachActivty, R.string.no_find_activity,
								Toast.LENGTH_SHORT).show();
					} else {
						if (poilist.size() != 0) {
							// mode 1 passes maxpage for a new display; other modes pass the
							// requested page number instead.
							if (mode == 1) {
								seachActivty.showPoiResults(poilist, maxpage);
							} else {
								seachActivty.updatePoiPage(poilist, page);
							}
						} else {
							Toast.makeText(seachActivty,
									R.string.no_find_activity,
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					List list = parser.getPageItems();
					if (list != null) {
						if (list.size() != 0) {
							if (mode == 1) {
								seachActivty.showCityResults(list, maxpage);
							} else {
								seachActivty.updateCityPage(list, page);
							}
						} else {
							Toast.makeText(seachActivty,
									R.string.no_find_activity,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(seachActivty,
								R.string.no_find_activity,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Only mode 1 makes networkText visible; every failing mode shows the
				// network_cannot toast.
				if (mode == 1) {
					if (seachActivty.networkText != null)
						seachActivty.networkText.setVisibility(View.VISIBLE);
				}
				Toast.makeText(seachActivty, R.string.network_cannot,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
