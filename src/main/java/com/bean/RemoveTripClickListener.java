/*
 * Reverses the add listener. A tap on the remove button calls deleteTripSetPoint for the adapter's
 * point in this trip, and when mode is 1 it sets the plan value to 0. It then recounts the trip's
 * points, updates the count label, brings back the add button and broadcasts the removal.
 */
package com.bean;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.zalriren.ZalriRenHelper;

class RemoveTripClickListener implements View.OnClickListener {
	final TripListAdapter2 adapter;
	private final int tripId;
	private final Button removeButton;
	private final TextView countView;
	private final Button addButton;
	private final int position;

	/**
	 * Unlike the add listener, here cb4 is the add button that reappears and cb5 the remove button
	 * that is hidden, matching the order setRemoveListener passes.
	 */
	RemoveTripClickListener(TripListAdapter2 adapter, int tripId,TextView cb3,Button cb4,Button cb5,int pos1) {
		this.adapter = adapter;
		this.tripId = tripId;
		this.countView = cb3;
		this.addButton = cb4;
		this.removeButton = cb5;
		this.position = pos1;
	}
	
	public void onClick(View view) {
		ZalriRenHelper zalriRen = new ZalriRenHelper(adapter.context,"t_trip");
		SQLiteDatabase db2 = zalriRen.getWritableDatabase();
		zalriRen.deleteTripSetPoint(db2,tripId, adapter.poiId,adapter.mode,adapter.kind);
		if(adapter.mode==1){
			zalriRen.updatePoiTripPlan(db2,0,adapter.poiId,adapter.subtype,adapter.kind);
		}
		SQLiteDatabase db3 = zalriRen.getReadableDatabase();
		int count=zalriRen.countTripPoints(db3,tripId);
		db3.close();
		countView.setText(count+ adapter.context.getResources().getString(R.string.area_a));
		addButton.setVisibility(View.VISIBLE);
		removeButton.setVisibility(View.GONE);
		
		// The broadcast carries position and point id as in the add case, but sends the adapter's
		// mode under set_id instead of the trip id.
		Intent mIntent = (new Intent()).setAction("android.99trip.remove.list.own");
		mIntent.putExtra("position", position);  
		mIntent.putExtra("poi_id", adapter.poiId);
		mIntent.putExtra("set_id", adapter.mode);
		adapter.context.sendBroadcast(mIntent);
	}
}
