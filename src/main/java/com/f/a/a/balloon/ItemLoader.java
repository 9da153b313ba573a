/*
 * Rebuilds the overlay's items from its sourceList, one PoiItem per PoiInfo, shifting each point
 * by a looked-up offset when coordMode is 0. It extends Thread, but the overlay calls run directly
 * from draw, so the work runs on the drawing thread and edits the overlay's fields in place.
 */
package com.f.a.a.balloon;

import com.Jalnovex.Zip.PoiInfo;
import com.mapping.core.ui.item.PoiItem;

class ItemLoader extends Thread {

	final BalloonOverlay2 overlay;

	ItemLoader(BalloonOverlay2 overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		if (overlay.items != null) {
			// Cleared first, so an empty or missing source leaves no markers.
			overlay.items.clear();
		}
		if (overlay.sourceList != null && overlay.sourceList.size() != 0) {
			int cnt = overlay.sourceList.size();
			for (int i = 0; i < cnt; i++) {
				// release clears active, which ends the loop at the next item.
				if (!overlay.active) {
					break;
				}

				PoiInfo item = (PoiInfo) overlay.sourceList.get(i);
				double lng = item.getLongitude();
				double lat = item.getLatitude();

				if (overlay.locationHelper != null) {
					// The lookup runs in every mode, but its offset is applied only when coordMode
					// is 0.
					overlay.locationHelper.lookupOffset(lng, lat);
				}
				if (overlay.coordMode == 0 && overlay.locationHelper != null
						&& overlay.locationHelper.offset != null) {
					lng -= overlay.locationHelper.offset.getLng();
					lat -= overlay.locationHelper.offset.getLat();
				}

				PoiItem marker = new PoiItem();
				// Degrees are scaled by a million and truncated toward zero, so 39.9075 becomes
				// 39907500.
				marker.setPoint(new org.a.a.a.b((int) (lat * 1E6), (int) (lng * 1E6)));
				marker.setBrief(item.getBrief());
				marker.setColor(item.getColor());
				marker.setPriceLevel(item.getPriceLevel());
				marker.setStayMinutes(item.getStayMinutes());
				marker.setRemark(item.getRemark());
				marker.setDayIndex(item.getDayIndex());
				marker.setDetail(item.getDetail());
				overlay.items.add(marker);
			}
		}
		// Clearing loading stops later map moves from rebuilding items.
		overlay.loading = false;
		// No Runnable was given to this Thread, so the superclass run does nothing.
		super.run();
	}

}
