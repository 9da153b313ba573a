package com.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the poi_grid_item2 views of one PoiAdapter row.
 */
class PointList {
	final PoiAdapter owner;

	PointList(PoiAdapter poiAdapter) {
		owner = poiAdapter;
	}

	TextView nameZhText, nameText, smallTagText, typeText, idText, uuidText, latLngText;
	TextView statusNameText, statusTimeText, detailText, createTimeText, priceText, areaText;
	TextView hourLabel, dayLabel, fileNameText, countText;
	ImageView imageView, deleteImageView;
	View imageDetailView, lineView, detailLayout;
}
