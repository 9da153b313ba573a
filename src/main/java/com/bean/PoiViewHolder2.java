/*
 * Caches one grid cell's views so PoiListAdapter2.getView can rebind a recycled cell without
 * searching the layout again. The adapter fills every field when it creates the cell.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class PoiViewHolder2 {
	public TextView nameZhView;
	public TextView nameEnView;
	public TextView typeView; 
	public TextView idView;
	public TextView uuidView;
	public TextView smallTagView;
	public ImageView imageView;
	
	final PoiListAdapter2 parentAdapter; 
	
	PoiViewHolder2(PoiListAdapter2 adapter) {
		this.parentAdapter = adapter;
	}

}
