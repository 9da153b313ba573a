/*
 * Caches one city cell's name, id and image views, so a recycled cell needs no repeated lookups.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class CityGridHolder {
	public TextView nameView;
	public TextView idView;
	public ImageView imageView;
	
	final CityGridAdapter owner;
	
	CityGridHolder(CityGridAdapter cityGridAdapter) {
		owner = cityGridAdapter;
	}
}
