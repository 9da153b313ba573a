/*
 * Retries the country load for CountryActivity: it shows the progress bar, hides the network error
 * text, and starts CountryLoadTask2 with the current continent id and locale.
 */
package com.Mivaro.Trip;

import android.view.View;

import com.liu.plan.CountryLoadTask2;

class CountryRefreshClickListener implements View.OnClickListener {
	final CountryActivity countryActivity;

	CountryRefreshClickListener(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public void onClick(View v) {
		countryActivity.progressBar.setVisibility(View.VISIBLE);
		countryActivity.networkText.setVisibility(View.GONE);
		new CountryLoadTask2(countryActivity.continentId,
				countryActivity.locale, countryActivity).execute();
	}
}
