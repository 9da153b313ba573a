/*
 * Holds a detail row's two text views, cached in the row's tag by PoiDetailAdapter.getView.
 */
package com.bean;

import android.widget.TextView;

public class DetailTextHolder {
	TextView descriptionView;
    TextView actionView;
    
	final PoiDetailAdapter adapter; 
	
	public DetailTextHolder(PoiDetailAdapter adapter){
		this.adapter = adapter;
	}
}
