/*
 * Opens POIActivityDetail for a tapped list row. It passes the row's name, uuid and enname texts,
 * plus the activity's city, country and continent names, as extras under fixed keys.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PoiDetailOpenListener implements AdapterView.OnItemClickListener{
	final POIActivity activity;
	PoiDetailOpenListener(POIActivity a) {
		activity = a;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Each row layout needs all three TextView ids; if one is missing, findViewById returns
		// null and the getText call throws.
		TextView nameview=(TextView)arg1.findViewById(R.id.contient_name_zh);
		TextView nameview1=(TextView)arg1.findViewById(R.id.contient_name);
		TextView uuidview=(TextView)arg1.findViewById(R.id.contient_uuid);
		String name=nameview.getText().toString();
		String uuid=uuidview.getText().toString();
		String enname=nameview1.getText().toString();
		Intent intent=new Intent();
		intent.setClass(activity, POIActivityDetail.class);
		intent.putExtra("name", name);
		intent.putExtra("uuid", uuid);
		intent.putExtra("enname", enname);
        intent.putExtra("city_name", activity.cityName);
        intent.putExtra("country_name", activity.countryName);
        intent.putExtra("continent_name", activity.continentName);
		
		activity.startActivity(intent);
	}
}
