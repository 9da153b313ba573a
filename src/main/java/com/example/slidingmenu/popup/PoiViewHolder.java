/*
 * Caches the two TextViews of a PoiAdapter row, so recycled rows skip findViewById.
 */
package com.example.slidingmenu.popup;

import android.widget.TextView;

public class PoiViewHolder
{
	TextView indexView;
	TextView titleView;
	final TripPopup owner;
	public PoiViewHolder(TripPopup paramLuDianPopup)
	  {
	    this.owner = paramLuDianPopup;
	  }
}
