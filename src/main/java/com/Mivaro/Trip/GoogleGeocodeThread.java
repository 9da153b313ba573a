/*
 * Background thread that sends the activity's search text to a geocoding web service and stores
 * the JSON reply on the activity. It then signals the activity's handler with message 1 on
 * success, or 2 if any exception is thrown.
 */
package com.Mivaro.Trip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.a.a.b.a.a_2;

class GoogleGeocodeThread extends Thread {
    final PoiMapActivty activity;

    GoogleGeocodeThread(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void run() {
        super.run();

        try {
            // The query is URL-encoded as UTF-8, and the language parameter is the activity's
            // locale as text.
            final URL url = new URL(
                    "http://ditu.google.cn/maps/api/geocode/json?address=" + URLEncoder
                            .encode(this.activity.searchQuery, "UTF-8") + "&sensor=false&language="
                            + String.valueOf(this.activity.locale));
            final BufferedInputStream reader = new BufferedInputStream(url.openStream(), 8192);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final BufferedOutputStream writer = new BufferedOutputStream(baos, 8192);
            try {
                a_2.copy(reader, writer);
            } finally {
                // Only the input stream is closed here; the bytes stay in the in-memory buffer,
                // and flush pushes them through before it is read.
                reader.close();
            }
            writer.flush();
            // toString decodes with the platform default charset. The handler reads extraString on
            // message 1.
            this.activity.extraString = baos.toString();
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(1);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(2);
            }
        }

    }
}
