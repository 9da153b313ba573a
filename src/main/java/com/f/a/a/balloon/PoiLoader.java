/*
 * Rebuilds the overlay's items from its raw poiList, one PoiItem per Plan_Poi in the same order,
 * then clears dataChanged. It reads the overlay's language, coordType, map offset and format
 * patterns and writes straight into its items list.
 */
package com.f.a.a.balloon;

import com.bean.Plan_Poi;
import com.mapengine.lib.core.item.PoiItem;
import com.util.CommonUtils;


import java.text.MessageFormat;

class PoiLoader extends Thread {
	final BalloonOverlay3 owner;

	PoiLoader(BalloonOverlay3 overlay3) {
		super();
		owner = overlay3;
	}

	@Override
	public void run() {

		// Clearing first makes a rerun replace the list rather than append to it.
		if (owner.items != null) {
			owner.items.clear();
		}

		// Empty input still clears dataChanged so draw does not rerun the loader until new data
		// arrives.
		if (owner.poiList == null || owner.poiList.size() == 0) {
			owner.dataChanged = false;
			super.run();
			return;
		}

		int s = owner.poiList.size();
		for (int i = 0; i < s && owner.running; i++) {

			Plan_Poi snippet = (Plan_Poi) owner.poiList.get(i);

			PoiItem item = new PoiItem();

			// Only when both coordinates are NaN is a bare item added, keeping positions aligned
			// with poiList; a single NaN goes through the normal path.
			if ((new StringBuilder(String.valueOf(snippet.getLatitude())).toString().equals("NaN"))
					&& new StringBuilder(String.valueOf(snippet.getLongitude())).toString().equals("NaN")) {

				owner.items.add(item);

				continue;
			}

			double lat = snippet.getLatitude();
			double lng = snippet.getLongitude();

			item.setLatitude(lat);
			item.setLongitude(lng);

			if (owner.mapOffset != null) {
				owner.mapOffset.lookupOffset(lng, lat);
			}

			// Example: lat 39.5 with an offset latitude of 0.001 becomes 39.499.
			if (owner.coordType == 0 && owner.mapOffset != null && owner.mapOffset.offset != null) {
				lat = lat - owner.mapOffset.offset.getLat();
				lng = lng - owner.mapOffset.offset.getLng();
			}

			/** 坐标点 */
			item.setPoint(new org.a.a.a.b((int) (lat * 1E6), (int) (lng * 1E6)));

			if (owner.language != null && owner.language.equals("zh")) {
				item.setTitle(snippet.getPhone());
				item.setSnippet(snippet.getDescription());
			} else {
				item.setTitle(snippet.getPoiId());
				item.setSnippet(snippet.getCity());
			}

			if (CommonUtils.isNotEmptyOrNull(snippet.getStartTime())) {
				String startTime2 = MessageFormat.format(owner.hourLabel,
						snippet.getStartTime());
				String startTime3 = MessageFormat.format(owner.hourUnit,
						snippet.getPhotoUrl());
				startTime2 += startTime3;
				item.setStayTime(startTime2);

			} else {
				item.setStayTime("");
			}

			// A value starting with "00" gives an empty date; one shorter than two characters
			// throws in substring and is caught, also giving an empty date.
			if (CommonUtils.isNotEmptyOrNull(snippet.getDuration())) {

				try {
					if (!snippet.getDuration().substring(0, 2).equals("00")) {
						String startTime2 = MessageFormat.format(
								owner.dateFormat, snippet.getDuration(),
								snippet.getThumbnailUrl());
						item.setActualDate(startTime2);

					} else {
						item.setActualDate("");
					}
				} catch (Exception e) {
					item.setActualDate("");
				}

			} else {
				item.setActualDate("");
			}

			if (CommonUtils.isNotEmptyOrNull(snippet.getArrivalTime())) {

				item.setArrivalTime(snippet.getArrivalTime());
			} else {
				item.setArrivalTime("");
			}

			int orderInt = snippet.getOrder();
			item.setOrder(orderInt);

			// Once release has dropped the context this yields an empty string.
			item.setCategoryName(owner.categoryName(snippet.getCountry()));

			owner.items.add(item);

		}

		owner.dataChanged = false;

		super.run();
	}

}
