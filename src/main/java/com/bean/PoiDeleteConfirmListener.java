/*
 * Confirm button of the poi delete dialog. It dismisses and clears the owner's dialog, then
 * deletes the trip point from the "t_trip" helper's writable database by poi, day and sort id.
 * Finally it removes the row at the captured position from the adapter's items and refreshes the
 * list.
 */
package com.bean;

import android.view.View;

import com.zalriren.ZalriRenHelper;

class PoiDeleteConfirmListener implements View.OnClickListener
{
	final PoiDeleteClickListener parent;
	private final int poiId;
	private final int dayId;
	private final int sortId;
	private final int position;
	
	PoiDeleteConfirmListener(PoiDeleteClickListener pd, int poi, int day, int sort, int pos)
	{
		parent = pd;
		poiId = poi;
		dayId = day;
		sortId = sort;
		position = pos;
	}
	
	public void onClick(View v) {

		parent.owner.deleteDialog.dismiss();
		parent.owner.deleteDialog = null;
		ZalriRenHelper helper = new ZalriRenHelper(parent.owner.context,"t_trip");
		helper.deleteTripPoint(helper.getWritableDatabase(), poiId, dayId, sortId);
		
		parent.owner.items.remove(position);
		parent.owner.notifyDataSetChanged();
	};
}
