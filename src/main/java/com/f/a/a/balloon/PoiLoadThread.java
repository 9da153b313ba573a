/*
 * Turns owner.pendingItems, a list of PoiLocation, into PoiItem entries in owner.items, which it
 * clears first. PoiOverlay.draw calls run() directly. run() clears owner.loading when it ends,
 * even when there is nothing to load, so later draws skip reloading until loading is raised again.
 */
package com.f.a.a.balloon;

import com.bean.PoiLocation;
import com.tilemap.engine.core.model.PoiItem;

	/**
	 * 加载兴趣点的线程类
	 */
	class PoiLoadThread extends Thread {

		PoiLoadThread(PoiOverlay poiOverlay) {
			super();
			owner = poiOverlay;
		}

		@Override
		public void run() {

			if (owner.items != null) {
				owner.items.clear();
			}
			if (owner.pendingItems == null || owner.pendingItems.size() == 0) {
				owner.loading = false;
				super.run();
				return;
			}
			int count = owner.pendingItems.size();
			// The loop stops early once release() clears running.
			for (int i = 0; i < count && owner.running; i++) {
				PoiLocation p = (PoiLocation) owner.pendingItems.get(i);

				double lat = p.getLatitude();
				double lng = p.getLongitude();
				if (owner.converter != null) {
					owner.converter.lookupOffset(lng, lat);
				}

				// 坐标纠偏
				if (owner.coordinateOffsetMode == 0 && owner.converter != null &&
						owner.converter.offset != null) {
					lat = lat - owner.converter.offset.getLat();
					lng = lng - owner.converter.offset.getLng();

				}
				PoiItem item = new PoiItem();
				// Degrees are scaled by 1e6 and truncated by the int cast, so 39.9123456 becomes
				// 39912345; latitude is the first argument.
				item.setGeoPoint(new org.a.a.a.b((int) (lat * 1E6),
						(int) (lng * 1E6)));
				item.setCity(p.getCity());
				item.setRemark(p.getRemark());
				item.setCategory(0);
				item.setType(p.getLevel()+"");
                //有效的item添加到items列表中
				owner.items.add(item);
			}
			owner.loading = false;
			super.run();
		}

		final PoiOverlay owner;
	}
