/*
 * Static helpers shared across the app, plus public static settings: base site addresses, a user
 * id, and paging, retry, pool and timeout numbers. The methods cover date strings, string trimming
 * and encoding, image-address rewriting and storage-space checks. They also rebuild a file from
 * split asset parts, unpack a zip file, and open a plain or TLS socket for a URL. No method writes
 * the static fields.
 */
package com.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CommonUtils {
    /**
     * These fields are not final, so any code can reassign them at runtime, and every later reader
     * sees the change.
     */
    public static String TRIP_MASTER_URL = "http://www.tripsite.example/tripmaster/";
    public static String SITE_URL = "http://www.tripsite.example";
    public static String userId;

    public static int DEFAULT_COUNT = 1;
    public static int DEFAULT_PAGE = 1;
    public static int MAX_RETRY = 3;
    public static int MIN_POOL = 2;
    public static int MAX_POOL = 4;
    public static int TIMEOUT_MS = 8000;
    public static int TYPE_SINGLE = 1;
    public static int TYPE_DOUBLE = 2;
    public static int PAGE_SIZE = 50;
    public static int CACHE_DAYS = 30;

    public static int LIST_LIMIT = 20;

    public static int MODE_NONE = 0;
    public static int MODE_ON = 1;
    public static int MODE_OFF = 2;

    /**
     * The pattern has two spaces between date and time, and anything parsing this text must match
     * that. A new formatter is made per call because SimpleDateFormat is not thread-safe.
     */
    public static String getNowDateTime() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd  HH:mm:ss");
        return formatter.format(now);
    }

    /**
     * month is zero-based as in Calendar.set. days may be negative, and any overflow rolls into
     * earlier or later months and years.
     */
    public static String getDateAfterDays(int year, int month, int day,
            int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar
                .getTime());
    }

    /**
     * Cuts at the last ':', so "a:b:c" gives "a:b"; null or text without a colon comes back
     * unchanged.
     */
    public static String trimAfterColon(String s) {
        if (s != null && s.lastIndexOf(":") != -1) {
            s = s.substring(0, s.lastIndexOf(":"));
        }
        return s;
    }

    // Joins the split asset parts offset/<dbName>.001 to .003 into one output file.
    public static void mergeAssetParts(Context context, String dbName,
            String outFileName, String path) throws IOException {
        // Parts are appended in the order .001, .002, .003 in 1024-byte chunks. A missing part
        // makes am.open throw an IOException, which leaves a partial output file behind.
        byte[] buffer = new byte[1024];
        int length;
        int offset = 1;
        // The output is created, or truncated, before any asset is read, so a failure still leaves
        // a file on disk.
        FileOutputStream out = new FileOutputStream(new File(outFileName));
        try {
            AssetManager am = context.getAssets();
            String[] fileList = am.list("offset");
            int len = fileList.length;
            // When the "offset" asset folder lists nothing, the output is left empty.
            if (offset <= len) {
                for (int i = offset; i < 4; i++) {
                    String inFileName = "offset/" + dbName + ".00" + i;
                    offset++;
                    BufferedInputStream bi = new BufferedInputStream(
                            am.open(inFileName), 1024);
                    try {
                        while ((length = bi.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                            out.flush();
                        }
                    } finally {
                        bi.close();
                    }
                }
            }
        } finally {
            out.close();
        }
    }

    public static void unzipFile(String unZipfile, String zipfile,
            Context mContext) throws IOException {
        String desDirectory = unZipfile;
        // The root directory that every entry must resolve inside.
        File desDir = new File(desDirectory + File.separator);
        ZipInputStream in = new ZipInputStream(new FileInputStream(new File(
                zipfile)));
        try {
            ZipEntry z = null;
            while ((z = in.getNextEntry()) != null) {
                String unZipFilePath = desDirectory + File.separator + z.getName();
                File file = new File(unZipFilePath);
                // Rejects any entry that climbs out through ".." or an absolute path before
                // touching the file system. The whole unzip stops at the first such entry, and
                // entries already written stay on disk.
                if (!isInsideDirectory(desDir, file)) {
                    throw new IOException("Zip entry is outside the target directory: "
                            + z.getName());
                }
                // An existing file of the same name is deleted first; a non-empty directory cannot
                // be deleted this way and stays.
                if (file.exists()) {
                    file.delete();
                }

                in.available();
                if (!z.isDirectory()) {
                    // Parent folders are made here because a file entry can come before its
                    // directory entry, or have none.
                    file.getParentFile().mkdirs();
                    BufferedOutputStream out = new BufferedOutputStream(
                            new FileOutputStream(unZipFilePath), 2048);
                    try {
                        int num;
                        byte[] buf = new byte[2048];
                        // read returns -1 at the end of the current entry, so this loop copies
                        // exactly one entry.
                        while ((num = in.read(buf, 0, buf.length)) != -1) {
                            out.write(buf, 0, num);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } else {
                    file.mkdirs();
                    in.closeEntry();
                }
            }
        } finally {
            in.close();
        }
    }

    private static boolean isInsideDirectory(File dir, File file)
            throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
        // such as /data/outx from matching /data/out, and the second test admits the directory
        // itself.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        String target = file.getCanonicalPath();
        return target.startsWith(base)
                || (target + File.separator).equals(base);
    }

    /**
     * The test is strictly greater, so exactly requiredMb free returns false. The available space
     * is whole megabytes, rounded down.
     */
    public static boolean hasFreeSpaceOver(double requiredMb) {
        double space = getAvailableSpaceMb();
        return space > requiredMb;
    }


    public static String getTodayDate() {
        Date now = new Date();
        // The month has no zero padding, while the day always has two digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
        return formatter.format(now);
    }

    /**
     * Encodes twice, so "a b" becomes "a+b" and then "a%2Bb". A null input skips encoding, and the
     * + "" turns it into the text "null".
     */
    public static String doubleUrlEncode(String str) {
        try {
            if (str != null) {
                str = URLEncoder.encode(str, "UTF-8");
                str = URLEncoder.encode(str, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str + "";
    }

    /**
     * Opens the socket for a hand-written HTTP request. A secure address goes over TLS, and its
     * certificate must name the host.
     */
    public static Socket openSocket(URL url, int port) throws IOException {
        if (!url.getProtocol().equals("https")) {
            // The plain connection uses the port argument, not any port in the URL.
            return new Socket(InetAddress.getByName(url.getHost()), port);
        }
        SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(url.getHost(), port);
        // getSession starts the handshake, so the default factory checks the certificate chain
        // first and then the host name is checked. The socket is closed before throwing, so a
        // rejected host leaves no connection open.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(url.getHost(), sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException(url.getHost());
        }
        return sslSocket;
    }

    // Reads the number between ':' and 'M' from a text such as "size:12.5MB".
    public static double parseSizeMb(String str) {
        double result = 0;
        if (str != null && str.indexOf(":") != -1 && str.indexOf("MB") != -1) {
            // The end index is the first 'M' anywhere in the text. If that 'M' comes before the
            // colon, substring throws. Text lacking ':' or "MB" returns 0.
            int temp = str.indexOf("M");
            result = Double.parseDouble(str.substring(str.indexOf(":") + 1,
                    temp));
        }
        return result;
    }

    /**
     * The result is whole megabytes, rounded down. For example, 3000 free blocks of 4096 bytes is
     * 12288000 bytes, which gives 11. size is a long, so the product is computed in long.
     */
    public static long getAvailableSpaceMb() {
        StatFs statFs = new StatFs(Environment
                .getExternalStorageDirectory().getPath());
        long size = statFs.getBlockSize();
        return statFs.getAvailableBlocks() * size / 1024 / 1024;
    }

    /**
     * Inserts "_s" before the last dot, so "p/a.jpg" becomes "p/a_s.jpg". The four default image
     * names, null, and text without a dot come back unchanged. If the path has no dot, the last
     * dot may be in the host part.
     */
    public static String addThumbSuffix(String url) {
        String result = url;
        if (url != null && !url.contains("whale.png")
                && !url.contains("whale_female.png")
                && !url.contains("avatar.png")
                && !url.contains("avatar_female.png")) {
            int pos = url.lastIndexOf('.');
            if (pos != -1) {
                String suffix = url.substring(pos, url.length());
                String prefix = url.substring(0, pos);
                result = prefix + "_s" + suffix;
            }
        }
        return result;
    }

    /**
     * Returns "" for the same four default image names that addThumbSuffix skips; other values,
     * and null, pass through unchanged.
     */
    public static String clearDefaultImage(String url) {
        String result = url;
        if (result != null) {
            if (url.indexOf("whale.png") != -1) {
                result = "";
            } else if (url.indexOf("whale_female.png") != -1) {
                result = "";
            } else if (url.indexOf("avatar.png") != -1) {
                result = "";
            } else if (url.indexOf("avatar_female.png") != -1) {
                result = "";
            }
        }
        return result;
    }

    /**
     * True only when s is not null, not "", and not the literal text "null".
     */
    public static boolean isNotEmptyOrNull(String s) {
        if (s == null) {
            return false;
        }
        return (s == null || (s != null && !s.equals("") && !s.equals("null")));
    }

    /**
     * Keeps at most two characters after the first dot, without rounding, so "3.14159" gives
     * "3.14", while "3.1" and "3" stay as they are.
     */
    public static String truncateToTwoDecimals(String str) {
        if (str != null) {
            int pos = str.indexOf(".");
            if (pos != -1) {
                if (str.length() - pos >= 3) {
                    str = str.substring(0, pos + 3);
                }
            }
        }
        return str;
    }

}
