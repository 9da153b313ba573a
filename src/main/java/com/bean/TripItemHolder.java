package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the item3 views of one TripListAdapter row.
 */
class TripItemHolder {
	final TripListAdapter owner;

	TripItemHolder(TripListAdapter tripListAdapter) {
		owner = tripListAdapter;
	}

	TextView titleView, createTimeView, goCreateTimeView, countView, listIdView;
	TextView firstTextView, secondTextView;
	ImageView imageView, deleteImageView;
}
