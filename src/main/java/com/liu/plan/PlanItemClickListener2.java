/*
 * Opens BenDiPlan_PoiActivity for a tapped plan row, passing the row's name, list id, POI count,
 * picture and creation time as string extras. The values come from the row's TextViews rather than
 * from the adapter, so what the row shows is what is sent.
 */
package com.liu.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.BenDiPlan_PoiActivity;
import com.Mivaro.Trip.R;

class PlanItemClickListener2 implements AdapterView.OnItemClickListener{

	final PlanLoadHandler  owner;
	
	PlanItemClickListener2(PlanLoadHandler  owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Each row layout must contain all five of these views; a missing one leaves null, and
		// getText then throws.
		TextView name = (TextView)view.findViewById(R.id.tv_list_item);
		
		TextView create_time = (TextView)view.findViewById(R.id.textview2323);
		
		TextView poi_count = (TextView)view.findViewById(R.id.poi_count);
		
		TextView list_id = (TextView)view.findViewById(R.id.list_id);
	
		TextView pic = (TextView)view.findViewById(R.id.textview4454);
		
		Intent  inn = new Intent();
		inn.putExtra("name", name.getText().toString());
		inn.putExtra("list_id", list_id.getText().toString());
		inn.putExtra("poi_count", poi_count.getText().toString());
		inn.putExtra("pic", pic.getText().toString());
		inn.putExtra("create_time" , create_time.getText().toString());
		// The activity reached through the owner chain starts the new screen.
		inn.setClass(owner.owner.activity, BenDiPlan_PoiActivity.class);
		owner.owner.activity.startActivity(inn);
	}
}
