/*
 * Opens POIActivityDetail for a tapped place row, passing the row's name and uuid texts and an
 * interest type parsed from its text_file_name view.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PoiItemClickListener2 implements AdapterView.OnItemClickListener { //景点字段点击监听器， 打开景点详情
	final Plan_PoiActivity activity;
	PoiItemClickListener2(Plan_PoiActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView poiName = (TextView) view.findViewById(R.id.contient_name_zh), poiUUID = (TextView) view.findViewById(R.id.contient_uuid), numberText1 = (TextView) view.findViewById(R.id.text_file_name);
		
		String poiNameStr = poiName.getText().toString(),
				poiUUIDStr = poiUUID.getText().toString();
		
		// Any parse failure, such as empty or non-numeric text, leaves the default of 1 in place.
		int interest = 1;
		
		try {
			interest = Integer.parseInt(numberText1.getText().toString());
		} catch (Exception e1) {
			
		}
		
		Intent intent = new Intent(); 
		intent.setClass(activity, POIActivityDetail.class);//要跳转的Activity
        intent.putExtra("name", poiNameStr);
        intent.putExtra("uuid", poiUUIDStr);
        intent.putExtra("interest_type", interest);
        activity.startActivity(intent);
	}		
}
