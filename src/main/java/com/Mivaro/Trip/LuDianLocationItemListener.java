/*
 * Reads latitude and longitude texts from the tapped row and moves the map there through
 * activity.locate, then always dismisses and clears searchPopup.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class LuDianLocationItemListener implements AdapterView.OnItemClickListener {
	final LuDianActivity activity;

	LuDianLocationItemListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView latText = (TextView) view
				.findViewById(R.id.text_lat_1);
		TextView lngText = (TextView) view
				.findViewById(R.id.text_lng_1);
		String lat = ""
				+ latText.getText();
		String lng = ""
				+ lngText.getText();
		// Both texts are parsed as doubles: "39.9" and "116.4" call locate(39.9, 116.4). An empty
		// value skips locating but still closes the popup.
		if (!lat.equals("") && !lng.equals("")) {
			double d1 = Double.parseDouble(lat);
			double d2 = Double.parseDouble(lng);
			activity.locate(d1, d2);
		}
		if (activity.searchPopup != null) {
			activity.searchPopup.dismiss();
			activity.searchPopup = null;
		}
	}
}
