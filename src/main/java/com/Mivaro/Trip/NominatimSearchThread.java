/*
 * Background search thread that sends the activity's query to the OpenStreetMap Nominatim search
 * service and walks the returned items. For each item with non-zero coordinates it stores a raw
 * point and an offset-shifted point on the activity and posts message 26. Message 2 is posted when
 * no item qualifies or when any step throws.
 */
package com.Mivaro.Trip;

import java.net.URLEncoder;
import java.util.List;

import com.seltevex.OffsetCache;
import com.update.HttpDownloader;
import org.a.a.a.b;
import org.a.a.b.a.a_2;

class NominatimSearchThread extends Thread {
    final Plan_Poi_MapActivity activity;

    NominatimSearchThread(final Plan_Poi_MapActivity hostActivity) {
        this.activity = hostActivity;
    }

    public void run() {
        super.run();

        try {
            final String string = HttpDownloader
                    .download("http://nominatim.openstreetmap.org/search/" + URLEncoder.encode(this.activity.searchQuery, "UTF-8") + "?format=xml&polygon=1&addressdetails=1");
            final List<String> resultItems = a_2.a(string);
            boolean found = false;
            if (resultItems != null && resultItems.size() != 0) {
                for (final String item : resultItems) {
                    // currentLabel is set for every item, including items later skipped for zero
                    // coordinates, so after the loop it holds the label of the last item.
                    this.activity.currentLabel = a_2.d(item);
                    double lat = 0.0D;
                    double lng = 0.0D;
                    // Both coordinates stay 0 when a_2.b gives null, and the next check treats
                    // that item as unusable.
                    if (a_2.b(item) != null) {
                        lat = Double.parseDouble(a_2.b(item));
                        lng = Double.parseDouble(a_2.c(item));
                    }

                    if (lat != 0.0D && lng != 0.0D) {
                        if (this.activity.offsetManager == null) {
                            this.activity.offsetManager = new OffsetCache(this.activity.getApplicationContext());
                        }

                        if (this.activity.offsetManager != null) {
                            this.activity.offsetManager.lookupOffset(lng, lat);
                        }

                        // Coordinates are scaled to integer millionths of a degree and truncated:
                        // a latitude of 39.9123456 becomes 39912345.
                        this.activity.currentGeoPoint = new b((int) (lat * 1000000.0D), (int) (lng * 1000000.0D));
                        // Shift the point by the cached coordinate offset
                        if (this.activity.offsetManager != null && this.activity.offsetManager.offset != null) {
                            lat += this.activity.offsetManager.offset.getLat();
                            lng += this.activity.offsetManager.offset.getLng();
                        }

                        // Each qualifying item overwrites the stored points and posts another
                        // message 26, so the last qualifying item wins.
                        this.activity.locationState = 0;
                        found = true;
                        this.activity.lastGeoPoint = new b((int) (lat * 1000000.0D), (int) (lng * 1000000.0D));
                        if (this.activity.handler != null) {
                            this.activity.handler.sendEmptyMessage(26);
                        }
                    }
                }
            }
            if (!found && this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(2);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(2);
            }
        }

    }
}
