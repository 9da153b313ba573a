package com.bean;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the sousuoguiji views of one TripSearchAdapter row.
 */
class TripViewHolder2 {
	ImageView imageView;
	TextView nameView, descView, timeView, pointListView, tripNameView, fileSizeView;
	TextView statusView, tripIdView;
	Button downloadButton;
}
