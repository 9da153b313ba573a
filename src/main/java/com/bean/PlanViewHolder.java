package com.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the otherjihua views of one PlanListAdapter row.
 */
class PlanViewHolder {
	final PlanListAdapter owner;

	PlanViewHolder(PlanListAdapter planListAdapter) {
		owner = planListAdapter;
	}

	ImageView imageView, avatarView, genderImageView;
	TextView maxDayView, locationView, durationView, titleView, routeNameView, descriptionView;
	TextView departureTimeView, imageUrlView, genderView, maxDayTextView, priceView;
}
