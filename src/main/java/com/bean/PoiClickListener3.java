package com.bean;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the values of one PoiGridAdapter row as they were at bind time. A click passes them
 * unchanged to the activity's showPricePopup.
 */
class PoiClickListener3 implements View.OnClickListener {
	final PoiGridAdapter owner;
	private final TextView textView;
	private final int day;
	private final String name, openHours, ticketInfo, rating, priceRange, imageUrl, comment, cost, label;

	PoiClickListener3(PoiGridAdapter poiGridAdapter, TextView textView, int day, String name, String openHours, String ticketInfo, String rating, String priceRange, String imageUrl, String comment, String cost, String label) {
		owner = poiGridAdapter;
		this.textView = textView;
		this.day = day;
		this.name = name;
		this.openHours = openHours;
		this.ticketInfo = ticketInfo;
		this.rating = rating;
		this.priceRange = priceRange;
		this.imageUrl = imageUrl;
		this.comment = comment;
		this.cost = cost;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity != null) {
			owner.activity.showPricePopup(textView, day, name, openHours, ticketInfo, rating, priceRange, imageUrl, comment, cost, label);
		}
	}
}
