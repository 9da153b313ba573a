/*
 * Opens POIActivity for a tapped city row, reading the city id and name straight from the row's
 * text views rather than from adapter data.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SeachActivty activity;

    CityItemClickListener(SeachActivty seachactivty) {
        activity = seachactivty;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i1, long l1) {
    	TextView contientId=(TextView)view.findViewById(R.id.contient_id);
		TextView contientName=(TextView)view.findViewById(R.id.contient_name);
		String id = contientId.getText().toString();
		String name = contientName.getText().toString();
		Intent intent = new Intent();
		intent.setClass(activity, POIActivity.class);
		intent.putExtra("city_id", id);
		intent.putExtra("city_name", name);
		// This path always sends search_button as 1, alongside city_id and city_name.
		intent.putExtra("search_button", 1);
		activity.startActivity(intent);	
    }

}
