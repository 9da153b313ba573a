/*
 * Retries the city list for CityActivty after a network error, swapping the error text for the
 * loading bar before starting a CityLoadTask.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.util.CommonUtils;
import com.liu.plan.CityLoadTask;

class CityRefreshClickListener implements View.OnClickListener {
	final CityActivty cityActivity;

	CityRefreshClickListener(CityActivty cityActivity) {
		this.cityActivity = cityActivity;
	}

	@Override
	public void onClick(View v) {
		if (cityActivity.networkText != null) {
			cityActivity.networkText.setVisibility(View.GONE);
		}
		if (cityActivity.loadingBar != null) {
			cityActivity.loadingBar.setVisibility(View.VISIBLE);
		}
		// Passes a fixed 1 where the sort listener passes position + 1, and 1 where it passes 5.
		new CityLoadTask(cityActivity.countryId, cityActivity.language,
				1, CommonUtils.PAGE_SIZE,
				cityActivity, 1, cityActivity.flag).execute();
	}
}
