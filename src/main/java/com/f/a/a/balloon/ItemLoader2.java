/*
 * Turns the overlay's records into map items with offset-adjusted microdegree points; draw calls
 * run directly, so the rebuild runs on the drawing thread.
 */
package com.f.a.a.balloon;

import com.bean.PoiRecord;
import com.maps.engine.ui.item.PoiItem;

// rebuilds the overlay's items from its source records
class ItemLoader2 extends Thread {
	final BalloonOverlay4 owner;

	ItemLoader2(BalloonOverlay4 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Cleared first so the rebuilt list replaces the old one.
		if (owner.items != null)
			owner.items.clear();

		if (owner.records != null && owner.records.size() != 0) {
			int count = owner.records.size();

			// Stops early once release has cleared active.
			for (int i = 0; i < count && owner.active; i++) {
				final PoiItem img_item = new PoiItem();
				PoiRecord item = (PoiRecord) owner.records.get(i);

				double lat = item.getLatitude();
				double lon = item.getLongitude();
				img_item.setLatitude(lat);
				img_item.setLongitude(lon);

				if (owner.coordConverter != null) {
					owner.coordConverter.lookupOffset(lon, lat);
				}

				// Only coordinate system 0 subtracts the looked-up offset.
				if (owner.coordSystem == 0 && owner.coordConverter != null && owner.coordConverter.offset != null) {
					lat -= owner.coordConverter.offset.getLat();
					lon -= owner.coordConverter.offset.getLng();
				}

				// transform to microdegrees
				lat = (int) (lat 
						* 1E6);
				lon = (int) (lon * 1E6);

				// A latitude of 39.123456 becomes 39123456 before the point is created.
				img_item.setPoint(new org.a.a.a.b(
						(int) lat, (int) lon));
				// The record's page id, database id, type, page name and address are copied as
				// they are.
				img_item.setPageId(item.getPageId());
				img_item.setDbId(item.getDbId());
				img_item.setType(item.getType());
				img_item.setPageName(item.getPageName());
				img_item.setAddress(item.getAddress());

				owner.items.add(img_item);
			}
		}
		// Cleared so draw does not rebuild again until setPois or setCoordSystem sets it.
		owner.reloadPending = false;

		super.run();
	}
}
