/*
 * Loads a trip's POIs in the background after a 500 ms pause. It reads the POIs for tripId and all
 * POI beans from the t_trip database, gives the beans to the list adapter and the trip POIs to the
 * overlay, and takes the first trip POI as centerPoint. Message 4 then tells the handler to draw
 * the route and center the map.
 */
package com.Mivaro.Trip;

import java.util.ArrayList;
import java.util.List;

import com.Jalnovex.Zip.PoiInfo;
import com.zalriren.ZalriRenHelper;

class TripLoadThread extends Thread {
    final LuDianActivity activity;
    TripLoadThread(LuDianActivity a) {
        super();
        activity = a;
    }

    @Override
    public void run() {
        super.run();
        double lat=0;
        double lng=0;
        try {
            Thread.sleep(500);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        final ZalriRenHelper db1 = new ZalriRenHelper(activity.getApplicationContext(), "t_trip");
        List<PoiInfo> list = db1.queryTripPois(db1.getReadableDatabase(), activity.tripId);
        final ArrayList listpoi = db1.loadPoiPoiBeans(db1.getReadableDatabase());

        if (activity.poiListAdapter != null) {
            activity.poiListAdapter.setPois(listpoi);
        }

        // The center is computed and message 4 sent only when a POI overlay exists. An empty trip
        // list keeps the previous centerPoint but still sends the message.
        if (activity.poiOverlay != null) {
            activity.poiOverlay.setItems(list);
            // 重绘层
            activity.mapView.postInvalidate();

            if (list == null || list.size() == 0) {
            } else {
            	PoiInfo info = list.get(0);
				lat = info.getLatitude();
				lng = info.getLongitude();

				if (activity.offsetCache != null) {
					activity.offsetCache.lookupOffset(lng, lat);
				}

				// In mapMode 1 the offset is subtracted, matching the corrected point
				// MapMessageHandler uses for that mode.
				if (activity.mapMode == 1) {
					if (activity.offsetCache.offset != null) {
						lat -= activity.offsetCache.offset.getLat();
						lng -= activity.offsetCache.offset.getLng();
					}
				}

				activity.centerPoint = new org.a.a.a.b((int) (lat * 1e6), (int) (lng * 1e6));
			}
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(4);
            }
        }
    }
}
