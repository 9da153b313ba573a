package com.f.a.a.widget;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Debug logging and small text helpers of the map screens.
 */
public class DebugLog {
	private static final String TAG = "Trip";

	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	/**
	 * Reads exactly length bytes, fewer only at the end of the stream, as text.
	 */
	public static String readString(InputStream stream, int length) throws IOException {
		byte[] buffer = new byte[length];
		int read = 0;
		while (read < length) {
			int count = stream.read(buffer, read, length - read);
			if (count == -1) {
				break;
			}
			read += count;
		}
		return new String(buffer, 0, read, "ISO-8859-1");
	}

	/**
	 * Meters with at most two decimals, truncated, and the unit: 12.3456 gives "12.34M".
	 */
	public static String formatDistance(Context context, float meters, int type) {
		String text = String.valueOf(meters);
		if (text.indexOf(".") != -1 && text.length() - text.indexOf(".") > 3) {
			text = text.substring(0, text.indexOf(".") + 3);
		}
		return text + "M";
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "0";
		}
	}
}
