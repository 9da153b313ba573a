/*
 * Background geocoding step that requests the Google geocode JSON for the activity's search
 * address and language. It stores the raw response text in geocodeResult and then sends the
 * activity's handler message 1, or message 2 on any exception. MapMessageHandler parses the text
 * when message 1 arrives.
 */
package com.Mivaro.Trip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.a.a.b.a.a_2;

class GeocodeFetchThread extends Thread {
    final LuDianActivity activity;
    GeocodeFetchThread(LuDianActivity a) {
        super();
        activity = a;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The address is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive
            // in the query string.
            String urlstr = "http://ditu.google.cn/maps/api/geocode/json?address=" + URLEncoder.encode(activity.searchAddress, "UTF-8") + "&sensor=false&language=" + activity.language;

            URL url = new URL(urlstr);
            BufferedInputStream in_bin = new BufferedInputStream(url.openStream(), 8192);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            OutputStream out = new BufferedOutputStream(content, 8192);
            try {
                a_2.copy(in_bin, out);
                out.flush();
            } finally {
                in_bin.close();
            }

            // geocodeResult must be written before message 1 is sent, because the handler reads it
            // as soon as that message arrives.
            activity.geocodeResult = content.toString();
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
