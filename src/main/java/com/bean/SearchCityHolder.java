/*
 * Caches a search result cell's name, id and image views, so a recycled cell needs no repeated
 * lookups.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class SearchCityHolder {
	public TextView nameView;
	public TextView idView;
	public ImageView imageView;
	final SearchCityAdapter owner;
	
	SearchCityHolder(SearchCityAdapter searchCityAdapter) {
		owner = searchCityAdapter;
	}
}
