// Stand-in for the map library's stream and Nominatim-reply helper.
package org.a.a.b.a;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class a_2 {

    private static final Pattern PLACE = Pattern.compile("<place\\b[^>]*>");

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /** Closes without complaint; null is allowed. */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with a stream that won't close
            }
        }
    }

    /** The opening place tags of a Nominatim XML reply, one per place; null for null. */
    public static List<String> a(String xml) {
        if (xml == null) {
            return null;
        }
        List<String> places = new ArrayList<String>();
        Matcher m = PLACE.matcher(xml);
        while (m.find()) {
            places.add(m.group());
        }
        return places;
    }

    /** Latitude text of a place, or null. */
    public static String b(String place) {
        return attribute(place, "lat");
    }

    /** Longitude text of a place, or null. */
    public static String c(String place) {
        return attribute(place, "lon");
    }

    /** Display name of a place, or null. */
    public static String d(String place) {
        return attribute(place, "display_name");
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=(['\"])(.*?)\\1").matcher(tag);
        return m.find() ? unescape(m.group(2)) : null;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&#039;", "'").replace("&amp;", "&");
    }
}
