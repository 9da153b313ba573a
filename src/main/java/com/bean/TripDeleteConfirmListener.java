/*
 * Confirm step of a trip delete. It closes the owner's dialog if one is still set and deletes the
 * trip through the "t_trip" helper, passing the owner's kind. It removes the captured position
 * from each of the trips, counts and flags lists that is non-null and non-empty, then refreshes
 * the list. Last, it broadcasts an intent carrying createtrip_id and position.
 */
package com.bean;

import android.content.Intent;
import android.view.View;

import com.zalriren.ZalriRenHelper;

class TripDeleteConfirmListener implements View.OnClickListener
{
	final TripDeleteClickListener parent;
	private final int tripId;
	private final int position;
	
	TripDeleteConfirmListener(TripDeleteClickListener tc, int trip, int pos)
	{
		parent = tc;
		tripId = trip;
		position = pos;
	}
	
	public void onClick(View v)
	{
		if(parent.owner.dialog != null)
		{
			parent.owner.dialog.dismiss();
			parent.owner.dialog = null;
		}
		ZalriRenHelper tripHelper = new ZalriRenHelper(parent.owner.context, "t_trip");
		tripHelper.deleteTrip(tripHelper.getWritableDatabase(), tripId, parent.owner.kind);
		if (parent.owner.trips != null && parent.owner.trips.size() != 0)
		{
			parent.owner.trips.remove(position);
		}
		if (parent.owner.counts != null && parent.owner.counts.size() != 0) 
		{
			parent.owner.counts.remove(position);
		}
		if (parent.owner.flags != null && parent.owner.flags.size() != 0)
		{
			parent.owner.flags.remove(position);
		}

		parent.owner.notifyDataSetChanged();

		Intent intent = new Intent().setAction("android.99trip.delete.list.own");
	    intent.putExtra("createtrip_id", tripId);
	    intent.putExtra("position", position);
	    parent.owner.context.sendBroadcast(intent);	
	}
}
