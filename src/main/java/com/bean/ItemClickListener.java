/*
 * Row click handler that passes its fixed key and position to onItemClick of the object held in
 * the adapter's host field.
 */
package com.bean;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final TripListAdapter host;
	private final String itemKey;
	private final int itemPosition;
	
	ItemClickListener(TripListAdapter host, String itemKey, int itemPosition){
		this.host = host;
		this.itemKey = itemKey;
		this.itemPosition = itemPosition;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are dropped while the adapter has no host set.
		if (host.host!=null)
			host.host.onItemClick(itemKey, itemPosition);
	}
	
}
