/*
 * Fetches one page of plan summaries ordered by time for a PlanListFragment and routes it by
 * listType into a first display, a refresh or an append. The AsyncTask callbacks only forward the
 * work. doInBackground calls fetchInBackground, which sends page and pageSize to
 * PlanOrderByTimeClient and lets a TripDataLoader parse the reply. onPostExecute casts the status
 * to String for showResult, which reads the summaries from that same parser, updates the fragment
 * and then releases the parser and the weak reference, so each instance serves a single page.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.api.PlanOrderByTimeClient;
import com.Jalnovex.Zip.TripDataLoader;
import com.Mivaro.Trip.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class PagedListLoadTask extends AsyncTask {

	private WeakReference fragmentRef;
	private int page;
	private int pageSize;
	TripDataLoader parser = new TripDataLoader();
	/**
	 * listType picks the handling. 1 calls showPlans, 2 calls refreshPlans, and any other value
	 * calls appendPlans. Only 2 and 3 react to an empty page.
	 */
	private int listType = 1;

	public PagedListLoadTask(PlanListFragment fragment, int page, int pageSize,
			int listType) {
		this.fragmentRef = new WeakReference(fragment);
		this.page = page;
		this.pageSize = pageSize;
		this.listType = listType;
	}

	/**
	 * Ignores its arguments, since everything comes from the constructor's fields; returns "false"
	 * without a request if the fragment has been collected.
	 */
	protected String fetchInBackground(String... params) {

		String resultState = "false";
		PlanListFragment activity = (PlanListFragment) fragmentRef.get();
		if (activity != null) {
			// Example: page 2 and pageSize 20 are sent as "2" and "20".
			String result = new PlanOrderByTimeClient().getPlanOrderByTime(
					page + "", pageSize + "");

			resultState = parser.parseSummaryJson(result);

		}

		return resultState;
	}

	protected void showResult(String result) {
		// showResult is not an override, so AsyncTask's own onPostExecute is reached explicitly
		// here.
		super.onPostExecute(result);

		PlanListFragment fragment = (PlanListFragment) fragmentRef.get();

		if (fragment != null) {

			if (fragment.progressBar != null) {
				fragment.progressBar.setVisibility(View.GONE);
			}

			// Only the exact status "true" counts as success; every other parser status takes the
			// error branch below.
			if (result.equals("true")) {
				List planList = parser.getPlanSummaries();

				if (planList == null || planList.size() == 0) {

					// For listType 1, an empty page changes nothing beyond hiding the
					// progress bar. For listType 2 it stops the refresh.
					if (listType == 3) {

						fragment.stopLoadMore();

						if (fragment.emptyLayout != null) {

							fragment.emptyLayout.setVisibility(View.VISIBLE);

							if (fragment.emptyText != null) {
								fragment.emptyText.setVisibility(View.VISIBLE);
							}
						}

					} else if (listType == 2) {

						fragment.stopRefresh();

					}

				} else {

					if (listType == 1) {
						
						fragment.showPlans(planList);
						
					} else if (listType == 2) {
						
						fragment.refreshPlans(planList);
						
					} else {
						
						fragment.appendPlans(planList);
						
					}

				}

			} else {
				// On failure a first load shows the fragment's error text. Other types toast,
				// after ending the refresh for 2 or the load-more for 3.
				if (listType == 1) {
					
					if (fragment.networkErrorText != null) {
						fragment.networkErrorText.setVisibility(View.VISIBLE);
					}

				} else {
					
					if (listType == 2) {
						
						fragment.stopRefresh();
						
					} else if (listType == 3) {
						
						fragment.stopLoadMore();
						
					}
					Toast.makeText(fragment.getActivity(),
							R.string.network_cannot, Toast.LENGTH_SHORT).show();
				
				}
			}
		}
		
		// Released last, after the summaries have been handed to the fragment; the task cannot be
		// run again with these fields cleared.
		if (parser != null) {
			parser.clearPaths();
			parser = null;
		}
		
		if (fragmentRef != null) {
			fragmentRef.clear();
			fragmentRef = null;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return  this.fetchInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showResult((String) result);
	}

}
