/*
 * Caches a search result row's name, latitude and longitude views.
 */
package com.bean;

import android.widget.TextView;

class SearchResultHolder {
	TextView nameView;
	TextView latView;
	TextView lngView;
	final SearchResultAdapter owner;

	SearchResultHolder(SearchResultAdapter searchResultAdapter) {
		owner = searchResultAdapter;
	}
	
}
