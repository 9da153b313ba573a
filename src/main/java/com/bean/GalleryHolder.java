/*
 * Holds the gallery row's grid and count text view, cached in the row's tag by
 * PoiDetailAdapter.getView.
 */
package com.bean;

import android.widget.GridView;
import android.widget.TextView;

public class GalleryHolder {
	GridView galleryView;
	TextView moreView;
	
	final PoiDetailAdapter adapter; 
	
	public GalleryHolder(PoiDetailAdapter adapter){
		this.adapter = adapter;
	}
}
