/*
 * Caches a country grid cell's name, id and image views.
 */
package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class CountryGridHolder {
	public TextView nameView;
	public TextView idView;
	public ImageView imageView;
}
