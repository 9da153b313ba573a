/*
 * Caches one search cell's views so SearchListAdapter.getView can rebind a recycled cell without
 * another lookup. Every field is filled when the cell is first inflated.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {
	public TextView nameZhView;
	public TextView nameEnView;
	public TextView typeView; 
	public TextView idView;
	public TextView uuidView;
	public TextView smallTagView;
	public ImageView imageView;
	
	final SearchListAdapter parentAdapter; 
	
	SearchViewHolder(SearchListAdapter adapter) {
		this.parentAdapter = adapter;
	}

}
