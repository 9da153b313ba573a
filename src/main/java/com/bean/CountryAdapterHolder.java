/*
 * Caches a countryitem row's four text views and image view, so CountryAdapter can rebind recycled
 * rows without lookups.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

class CountryAdapterHolder {
	TextView countView;
	TextView islistView;
	TextView nameView;
	TextView travelIdView;
	ImageView imageView;
	final CountryAdapter owner;

	CountryAdapterHolder(CountryAdapter countryAdapter) {
		owner = countryAdapter;
	}
}
