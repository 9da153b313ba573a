/*
 * Holds the map row's container layout, cached in the row's tag by PoiDetailAdapter.getView.
 */
package com.bean;

import android.widget.RelativeLayout;

public class MapHolder {
	RelativeLayout mapContainer;
    
	final PoiDetailAdapter adapter; 
	
	public MapHolder(PoiDetailAdapter adapter){
		this.adapter = adapter;
	}
}
