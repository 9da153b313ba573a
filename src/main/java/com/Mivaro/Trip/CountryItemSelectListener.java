/*
 * Forwards a list tap in CountryActivity to onContinentSelected with the tapped row view and its
 * zero-based position, leaving all handling to the activity.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

class CountryItemSelectListener implements AdapterView.OnItemClickListener {
	final CountryActivity countryActivity;

	CountryItemSelectListener(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, long arg3) {
		countryActivity.onContinentSelected(arg1, arg2);
	}
}
