/*
 * Opens POIActivityDetail for a tapped point row, passing the name and uuid read from the row's
 * own text views as the name and uuid extras.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PoiItemClickListener3 implements AdapterView.OnItemClickListener {
    final SeachActivty activity;
    PoiItemClickListener3(SeachActivty seachactivty) {
        activity = seachactivty;
    }

    /**
     * The row's views are the only data source, so the row layout must contain contient_name_zh
     * and contient_uuid.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int i1, long l1) {
    	TextView contientName=(TextView)view.findViewById(R.id.contient_name_zh);
		TextView contientId=(TextView)view.findViewById(R.id.contient_uuid);
		String name = contientName.getText().toString();
		String id = contientId.getText().toString();
		Intent intent = new Intent();
		intent.setClass(activity, POIActivityDetail.class);
		intent.putExtra("name", name);
		intent.putExtra("uuid", id);
		activity.startActivity(intent);
    }

}
