/*
 * Handles a tap on a trip row's add button. It calls insertTripPoint for the adapter's point in
 * this trip, and when mode is 1 it also sets the point's plan value to 1. It then reads back the
 * trip's point count, shows it with the area_a suffix, swaps the add button for the remove button
 * and broadcasts the change.
 */
package com.bean;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.zalriren.ZalriRenHelper;

class AddTripClickListener implements View.OnClickListener {
	final TripListAdapter2 adapter;
	private final int tripId;
	private final Button removeButton;
	private final TextView countView;
	private final Button addButton;
	private final int position;

	/**
	 * Button argument order matters: cb4 becomes the button shown after adding and cb5 the add
	 * button that is hidden, which is how TripListAdapter2.setAddListener passes them.
	 */
	AddTripClickListener(TripListAdapter2 adapter, int tripId,TextView cb3,Button cb4,Button cb5,int pos1) {
		this.adapter = adapter;
		this.tripId = tripId;
		this.countView = cb3;
		this.addButton = cb5;
		this.removeButton = cb4;
		this.position = pos1;
	}
	
	public void onClick(View view) {
		ZalriRenHelper zalriRen = new ZalriRenHelper(adapter.context,"t_trip");
		SQLiteDatabase db2 = zalriRen.getWritableDatabase();
		zalriRen.insertTripPoint(db2,tripId, adapter.poiId,adapter.mode,adapter.kind);
		if(adapter.mode==1){
			zalriRen.updatePoiTripPlan(db2,1,adapter.poiId,adapter.subtype,adapter.kind);
		}
		SQLiteDatabase db3 = zalriRen.getReadableDatabase();
		// The count is read after the insert and update, so the label reflects them.
		int count=zalriRen.countTripPoints(db3,tripId);
		db3.close();
		countView.setText(count+ adapter.context.getResources().getString(R.string.area_a));
		removeButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.GONE);
		
		// Receivers get the row position, the trip id and the point id under these extra keys.
		Intent mIntent = (new Intent()).setAction("android.99trip.add.list.own");
		mIntent.putExtra("position", position);  
		mIntent.putExtra("createtrip_id", tripId);
		mIntent.putExtra("poi_id", adapter.poiId);
		adapter.context.sendBroadcast(mIntent);
		
	}
}
