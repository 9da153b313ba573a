/*
 * Routes a tap on a CountryActivity list row by hidden text in that row: one kind of row opens
 * CityActivty, any other row opens a single travel entry.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CountryTravelItemClickListener implements AdapterView.OnItemClickListener {
	final CountryActivity countryActivity;

	CountryTravelItemClickListener(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, long arg3) {
		TextView isListTextView = (TextView) arg1
				.findViewById(R.id.text_name_islist);
		TextView travelIdTextView = (TextView) arg1
				.findViewById(R.id.text_name_travel_id);
		// Only the exact text "1" opens CityActivty, passing selectedId, selectedContinentName as
		// country_name, and continentName. Anything else sends the row's travel id to TravelById
		// under the city_id key.
		String isList = isListTextView.getText().toString();
		if (isList.equals("1")) {
			Intent intent = new Intent();
			intent.setClass(countryActivity, CityActivty.class);
			intent.putExtra("countryid", countryActivity.selectedId);
			intent.putExtra("country_name", countryActivity.selectedContinentName);
			intent.putExtra("continent_name", countryActivity.continentName);
			intent.putExtra("jiajia", 0);
			countryActivity.startActivity(intent);
		} else {
			String id = travelIdTextView.getText().toString();
			Intent intent = new Intent();
			intent.setClass(countryActivity, TravelById.class);
			intent.putExtra("city_id", id);
			countryActivity.startActivity(intent);
		}
	}
}
