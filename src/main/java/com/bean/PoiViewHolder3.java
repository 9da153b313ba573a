package com.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one PoiGridAdapter row.
 */
class PoiViewHolder3 {
	final PoiGridAdapter owner;

	PoiViewHolder3(PoiGridAdapter poiGridAdapter) {
		owner = poiGridAdapter;
	}

	TextView nameZh, nameEn, tagText, typeText, idText, uuidText, latLngText;
	TextView statusName, statusTime, detailText, createTime, priceText, areaText;
	TextView hourText, dayText, fileNameText, nameCountText;
	ImageView image, deleteImage;
	View detailPlanLayout, liinLayout, detailTextLayout;
}
