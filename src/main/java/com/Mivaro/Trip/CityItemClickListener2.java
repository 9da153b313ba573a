/*
 * Opens CityDetail for the tapped city row in CityActivty. It combines the row's id and name text
 * with the activity's country and continent fields and the image code from results.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bean.CityItem;

class CityItemClickListener2 implements AdapterView.OnItemClickListener {
	final CityActivty cityActivity;

	CityItemClickListener2(CityActivty cityActivity) {
		this.cityActivity = cityActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// Does nothing while results is null or empty. The image code comes from
		// results.get(position), so the rows shown must line up with results entry for entry.
		if (cityActivity.results != null && cityActivity.results.size() != 0) {
			TextView textView = (TextView) arg1
					.findViewById(R.id.contient_id);
			TextView textViewName = (TextView) arg1
					.findViewById(R.id.contient_name);
			String text = textView.getText().toString();
			String name = textViewName.getText().toString();
			Intent intent = new Intent();
			intent.setClass(cityActivity, CityDetail.class);
			intent.putExtra("city_id", text);
			intent.putExtra("city_name", name);
			intent.putExtra("countryid", cityActivity.countryId);
			intent.putExtra("pic",
					((CityItem) cityActivity.results.get(position)).getImageCode());
			intent.putExtra("country_name", cityActivity.countryName);
			intent.putExtra("continent_name", cityActivity.continentName);
			intent.putExtra("search_button", 0);
			cityActivity.startActivity(intent);
		}
	}
}
