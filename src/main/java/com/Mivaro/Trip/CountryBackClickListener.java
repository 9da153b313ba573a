/*
 * Closes CountryActivity on any click and changes no view, unlike the back-button listener that
 * also swaps a background.
 */
package com.Mivaro.Trip;

import android.view.View;

class CountryBackClickListener implements android.view.View.OnClickListener {
	final CountryActivity countryActivity;

	CountryBackClickListener(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public void onClick(View v) {
		countryActivity.finish();
	}
}
