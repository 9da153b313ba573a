/*
 * Runs a geocode request for activity.searchQuery off the UI thread and reports back through
 * activity.handler. The query is URL-encoded as UTF-8 and the activity's locale is sent as the
 * language. On success the body goes into searchText and message 1 is sent. Any exception sends
 * message 2 instead. Nothing is sent while handler is null.
 */
package com.Mivaro.Trip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.a.a.b.a.a_2;

class GeocodeThread extends Thread {
    final Plan_Poi_MapActivity activity;

    GeocodeThread(Plan_Poi_MapActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        super.run();

        try {
            URL url = new URL("http://ditu.google.cn/maps/api/geocode/json?address="
                    + URLEncoder.encode(activity.searchQuery, "UTF-8") + "&sensor=false&language="
                    + String.valueOf(activity.locale));
            BufferedInputStream bif = new BufferedInputStream(url.openStream(), 8192);
            ByteArrayOutputStream sslFileData = new ByteArrayOutputStream();
            BufferedOutputStream bof = new BufferedOutputStream(sslFileData, 8192);
            try {
                a_2.copy(bif, bof);
                bof.flush();
            } finally {
                bif.close();
            }
            // searchText is set before message 1 is posted, so PoiMessageHandler parses the
            // complete body.
            activity.searchText = sslFileData.toString();

            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(2);
            }
        }
    }
}
