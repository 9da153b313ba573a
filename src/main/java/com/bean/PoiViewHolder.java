/*
 * Caches a poi row's name view and delete button; PoiListAdapter stores it as the row's tag.
 */
package com.bean;

import android.widget.Button;
import android.widget.TextView;

class PoiViewHolder
{
	final PoiListAdapter owner;
	
	PoiViewHolder(PoiListAdapter dl)
	{
		owner = dl;
	}
	TextView nameView;

	Button deleteButton;
}
