/*
 * Centers LuDianActivity's map on a tapped POI row. The row's latitude and longitude texts become
 * a point in microdegrees, so 31.2304 gives 31230400. mapMode becomes 3, and the list adapter's
 * selectedIndex records the row.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final LuDianActivity activity;
	PoiItemClickListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		TextView Textlat = (TextView) view.findViewById(R.id.textlat);
		TextView Textlng = (TextView) view.findViewById(R.id.textlng);

		String slat = Textlat.getText().toString();
		String slng = Textlng.getText().toString();

		// An empty coordinate text leaves everything unchanged. Text that is not a number throws
		// NumberFormatException, which this method does not catch.
		if (slat != null && !slat.equals("")) {
			if (slng != null && !slng.equals("")) {
				activity.mapMode = 3;
				double lat = Double.parseDouble(slat);
				double lng = Double.parseDouble(slng);

				activity.centerPoint = new org.a.a.a.b(
						(int) (lat * 1e6), (int) (lng * 1e6));
				activity.mapView.getController().a(activity.centerPoint);
				if (activity.poiListAdapter != null) {
					activity.poiListAdapter.selectedIndex = position;
				}
			}
		}

	}
}
