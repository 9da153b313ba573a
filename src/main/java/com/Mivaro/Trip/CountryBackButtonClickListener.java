/*
 * Back button for CountryActivity: sets menuButton's background to return_btn_on, then finishes
 * the activity.
 */
package com.Mivaro.Trip;

import android.view.View;

class CountryBackButtonClickListener implements View.OnClickListener {
	final CountryActivity countryActivity;

	CountryBackButtonClickListener(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public void onClick(View v) {
		countryActivity.menuButton.setBackgroundResource(R.drawable.return_btn_on);
		countryActivity.finish();
	}
}
