/*
 * Caches a countryitem row's image view and four text views; owner is the CountryListAdapter that
 * created it.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class CountryListHolder {
	ImageView imageView;
	TextView countView;
	TextView islistView;
	TextView nameView;
	TextView travelIdView;
	final CountryListAdapter owner;

	CountryListHolder(CountryListAdapter countryListAdapter) {
		owner = countryListAdapter;
	}
}
