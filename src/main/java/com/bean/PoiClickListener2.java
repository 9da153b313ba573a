/*
 * Click handler for a POI row's price view. It holds the view, an index and eight strings captured
 * at bind time. onClick reads the adapter's activity at click time and passes all of them to its
 * showPopup in constructor order. A click after the adapter's release() therefore does nothing.
 */
package com.bean;

import android.view.View;
import android.widget.TextView;

class PoiClickListener2 implements View.OnClickListener {
	final PoiAdapter owner;
	private final TextView textView;
	private final int index;
	private final String title;
	private final String valueOne;
	private final String valueTwo;
	private final String valueThree;
	private final String valueFour;
	private final String valueFive;
	private final String valueSix;
	private final String valueSeven;
	
	
	PoiClickListener2(PoiAdapter poiAdapter, TextView textView, int position, String contientId, String poiId, String uuid, String poiTagZh, String poiTagEn, String poiName, String address, String price) {
		owner = poiAdapter;
		this.textView = textView;
		index = position;
		title = contientId;
		valueOne = poiId;
		valueTwo = uuid;
		valueThree = poiTagZh;
		valueFour = poiTagEn;
		valueFive = poiName;
		valueSix = address;
		valueSeven = price;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.activity != null) {
			owner.activity.showPopup(textView, index, title, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven);
		}
	}
}
