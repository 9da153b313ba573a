/*
 * Routes a tap on a CityDetail list row to one of two screens, choosing by hidden text views in
 * the tapped row rather than by adapter data.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CityDetailItemClickListener implements AdapterView.OnItemClickListener {
	final CityDetail cityDetail;

	CityDetailItemClickListener(CityDetail cityDetail) {
		this.cityDetail = cityDetail;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		TextView isListTextView = (TextView) arg1
				.findViewById(R.id.text_name_islist);
		TextView travelIdTextView = (TextView) arg1
				.findViewById(R.id.text_name_travel_id);
		// Only the exact text "1" opens POIActivity, which gets the current city, country and
		// continent from CityDetail. Any other text, including empty, opens TravelById with the
		// row's travel id under the city_id key.
		String isList = isListTextView.getText().toString();
		if (isList.equals("1")) {
			Intent intent = new Intent();
			intent.setClass(cityDetail, POIActivity.class);
			intent.putExtra("city_id", cityDetail.cityId);
			intent.putExtra("city_name", cityDetail.cityName);
			intent.putExtra("countryid", cityDetail.countryId);
			intent.putExtra("country_name", cityDetail.countryName);
			intent.putExtra("continent_name", cityDetail.continentName);
			intent.putExtra("search_button", 0);
			cityDetail.startActivity(intent);
		} else {
			String id = travelIdTextView.getText().toString();
			Intent intent = new Intent();
			intent.setClass(cityDetail, TravelById.class);
			intent.putExtra("city_id", id);
			cityDetail.startActivity(intent);
		}
	}
}
