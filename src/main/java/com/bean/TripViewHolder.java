/*
 * View cache for a TripListAdapter2 row: three text views, a dialog view, and delete and edit
 * buttons.
 */
package com.bean;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class TripViewHolder
{
	final TripListAdapter2 owner;
	TripViewHolder(TripListAdapter2 tl)
	{
		owner = tl;
	}
	TextView countView;
	TextView timeView;
	TextView dateView;
	View dialogView;
	Button deleteButton;
	Button editButton;
}
