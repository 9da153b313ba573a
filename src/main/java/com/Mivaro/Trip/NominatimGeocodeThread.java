/*
 * Fallback geocoder started by MapMessageHandler when the Google result cannot be used. It
 * downloads a Nominatim search for the activity's address and walks the entries a_2.a returns from
 * it. For each entry with coordinates it sets foundAddress, searchPoint and searchPointShifted,
 * then posts message 26. If no entry qualifies, or anything throws, it posts message 2.
 */
package com.Mivaro.Trip;

import java.net.URLEncoder;
import java.util.List;

import com.update.HttpDownloader;
import com.seltevex.OffsetCache;

import org.a.a.b.a.a_2;

class NominatimGeocodeThread extends Thread {
    final LuDianActivity activity;
    NominatimGeocodeThread(LuDianActivity a) {
        super();
        activity = a;
    }

    @Override
    public void run() {
        super.run();
        try {
            List<String> list = a_2.a(HttpDownloader.download("http://nominatim.openstreetmap.org/search/" + URLEncoder.encode(
                    activity.searchAddress, "UTF-8")
                    + "?format=xml&polygon=1&addressdetails=1"));
            boolean found = false;
            if (list != null && list.size() != 0) {
                for (String json_str : list) {
                    // foundAddress is set for every entry before the coordinate check, so it may
                    // end up holding the address of an entry that is then skipped.
                    activity.foundAddress = a_2.d(json_str);
                    double lat = 0;
                    double lon = 0;
                    // Without a latitude string, both coordinates stay 0 and the entry is skipped.
                    // A value that is not a number throws NumberFormatException, which ends the
                    // search with message 2.
                    if (a_2.b(json_str) != null) {
                        lat = Double.parseDouble(a_2.b(json_str));
                        lon = Double.parseDouble(a_2.c(json_str));
                    }

                    // A coordinate of exactly 0 counts as missing, so points on the equator or the
                    // prime meridian are skipped.
                    if (lat != 0 && lon != 0) {

                        if (activity.offsetCache == null) {
                            activity.offsetCache = new OffsetCache(activity.getApplicationContext());
                        }
                        double lng = lon;
                        if (activity.offsetCache != null) {
                            activity.offsetCache.lookupOffset(lng, lat);
                        }
                        // Here searchPoint is the raw point and the offset is added to get
                        // searchPointShifted. With a latitude of 39.9 and an offset latitude of
                        // 0.001, they hold 39900000 and 39901000. The Google branch reaches the
                        // same relation by subtracting instead.
                        activity.searchPoint = new org.a.a.a.b((int) (lat * 1e6), (int) (lng * 1e6));
                        if (activity.offsetCache != null &&
                                activity.offsetCache.offset != null) {
                            lat += activity.offsetCache.offset.getLat();
                            lng += activity.offsetCache.offset.getLng();
                        }


                        activity.geocodeState = 0;
                        found = true;
                        activity.searchPointShifted = new org.a.a.a.b((int) (lat * 1e6), (int) (lng * 1e6));
                        // The loop does not stop at a match: each usable entry overwrites the
                        // shared fields and posts its own message 26.
                        if (activity.handler != null) {
                            activity.handler.sendEmptyMessage(26);
                        }
                    }
                }

            }

            // An empty or null result list, or one with no usable entry, ends the search as not
            // found.
            if (!found && activity.handler != null) {
                activity.handler.sendEmptyMessage(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(2);
            }

        }
    }
}
