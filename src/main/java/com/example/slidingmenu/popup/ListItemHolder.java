/*
 * Caches a row's two TextViews so TextListAdapter.getView skips view lookups when a row is
 * recycled.
 */
package com.example.slidingmenu.popup;

import android.widget.TextView;

public class ListItemHolder {

	TextView nameView;
	TextView countView;
	final TextListAdapter adapter;

	public ListItemHolder(TextListAdapter textListAdapter) {
		this.adapter = textListAdapter;
	}
}
