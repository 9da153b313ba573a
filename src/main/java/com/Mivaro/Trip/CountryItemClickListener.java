/*
 * Item-click listener for CountryActivity whose handler is empty, so a list using it ignores taps.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CountryActivity countryActivity;

	CountryItemClickListener(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, long arg3) {
	}
}
