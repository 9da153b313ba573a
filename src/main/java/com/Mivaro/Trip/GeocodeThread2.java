/*
 * Geocodes the activity's searchQuery on a background thread: it downloads an XML search result,
 * turns each usable entry into a point stored in PoiMapActivty fields, and notifies the handler.
 * Message 26 follows each usable entry; message 2 is sent when none is usable or anything throws.
 */
package com.Mivaro.Trip;

import com.seltevex.OffsetCache;
import com.update.HttpDownloader;

import java.net.URLEncoder;
import java.util.List;

import org.a.a.b.a.a_2;

class GeocodeThread2 extends Thread {

	GeocodeThread2(final PoiMapActivty mapActivity) {
		this.mapActivity = mapActivity;
	}

	@Override
	public void run() {
		super.run();
		
		try {
            String encodedVal = URLEncoder.encode(mapActivity.searchQuery, "UTF-8");
            String s = HttpDownloader.download("http://nominatim.openstreetmap.org/search/" + encodedVal + "?format=xml&polygon=1&addressdetails=1");
            List<String> list = a_2.a(s);
            boolean found = false;
            if(list != null && list.size() != 0) {
                for(String s1 : list) {
                    // The loop does not stop at the first hit, so every usable entry overwrites
                    // searchTitle, correctedLocation and searchPoint and sends another 26, and the
                    // last one wins. searchTitle is set even for entries skipped below.
                    mapActivity.searchTitle = a_2.d(s1);
                    double lat = 0.0;
                    double lon = 0.0;
                    if(a_2.b(s1) != null) {
                    	lat = Double.parseDouble(a_2.b(s1));
                    	lon = Double.parseDouble(a_2.c(s1));
                    }
                    // Entries without a coordinate keep the 0.0 defaults and are skipped, as is
                    // any entry whose latitude or longitude parses to exactly 0.
                    if(lat == 0 || lon == 0) continue;
                    if(mapActivity.offsetCache == null)
                        mapActivity.offsetCache = new OffsetCache(mapActivity.getApplicationContext());
                    if(mapActivity.offsetCache != null)
                        mapActivity.offsetCache.lookupOffset(lon, lat);
                    // correctedLocation keeps the point before the offset, scaled by 1E6 and
                    // truncated to int, so 31.25 becomes 31250000; searchPoint adds the offset
                    // first.
                    mapActivity.correctedLocation = new org.a.a.a.b((int)(lat * 1E6D), (int)(lon * 1E6D));
                    if(mapActivity.offsetCache != null && mapActivity.offsetCache.offset != null) {
                        lat += mapActivity.offsetCache.offset.getLat();
                        lon += mapActivity.offsetCache.offset.getLng();
                    }
                    mapActivity.hasLocation = 0;
                    found = true;
                    mapActivity.searchPoint = new org.a.a.a.b((int)(lat * 1E6D), (int)(lon * 1E6D));
                    if(mapActivity.handler != null)
                        mapActivity.handler.sendEmptyMessage(26);
                }
            }
            if(!found && mapActivity.handler != null)
            	mapActivity.handler.sendEmptyMessage(2);
        } catch (Exception e) {
        	e.printStackTrace();
            if(mapActivity.handler != null)
            	mapActivity.handler.sendEmptyMessage(2);
        }
	}

	final PoiMapActivty mapActivity;
	
}
