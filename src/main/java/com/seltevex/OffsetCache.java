/*
 * Looks up a stored coordinate offset for a longitude and latitude in an SQLite file on external
 * storage and keeps the most recent hit in the public offset field. lookupOffset truncates both
 * values to one decimal and queries only when that cell differs from the last one looked up. It
 * opens and closes the database around each query. A static lock serializes lookups across all
 * instances.
 */
package com.seltevex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

public class OffsetCache {
	private static Object lock = new Object();
	/**
	 * Stays null until a matching row is found; a cell with no row leaves the previous cell's
	 * offset in place.
	 */
	public GeoPoint offset = null;
	private SQLiteDatabase database = null;
	private double lastLng = 0.0;
	/**
	 * Both start at 0.0, so a first lookup whose truncated values are both 0.0 skips the query.
	 */
	private double lastLat = 0.0;

	public OffsetCache(Context context) {
	}
	
	// keeps the value up to one digit after the decimal point, truncated
	public String formatCoordinate(double value)
	  {
	    String text = new StringBuilder(String.valueOf(value)).toString();
	    if (text.indexOf(".") != -1) {
	      // Keeps the point and one digit after it, cutting rather than rounding: 116.39 becomes
	      // "116.3" and -3.27 becomes "-3.2". NaN and infinities have no point and are returned as
	      // they are.
	      String truncated = text.substring(0, 2 + text.indexOf("."));
	      return truncated;
	    }
	    return text;
	  }
	public void openDatabase()
	  {
	    // Opens or creates the file only when no handle is held; close() resets it, so each query
	    // reopens the file.
	    if (this.database == null)
	    {
	      StringBuilder pathBuilder = new StringBuilder(String.valueOf(getDataDir()));
	      String path = pathBuilder.append("offset.db").toString();
	      this.database = SQLiteDatabase.openOrCreateDatabase(path, null);
	    }
	  }
	public void lookupOffset(double lng, double lat) {
		synchronized (lock) {
			double roundedLng = Double.parseDouble(formatCoordinate(lng));
			double roundedLat = Double.parseDouble(formatCoordinate(lat));
			// Comparing truncated values means moves within the same 0.1-degree cell reuse the
			// stored offset without a query.
			if ((this.lastLng != roundedLng) || (this.lastLat != roundedLat)) {
				openDatabase();
				GeoPoint point = new GeoPoint();
				String[] columns = new String[2];
				columns[0] = "offset_lng";
				columns[1] = "offset_lat";

				// e.g. lng 116.3 and lat 39.9 select only rows whose lng and lat equal those
				// values exactly.
				StringBuilder selection = new StringBuilder("lng=")
						.append(roundedLng).append(" and lat=").append(roundedLat);
				Cursor cursor = this.database.query(true, "offset",
						columns, selection.toString(), null, null, null, null, null);
				if (cursor.moveToFirst()) {
					point.setLng(cursor.getDouble(cursor
							.getColumnIndex("offset_lng")));
					point.setLat(cursor.getDouble(cursor
							.getColumnIndex("offset_lat")));
					this.offset = point;
				}
				cursor.close();
				// Closed after every query, so the database is held open only inside the lock.
				close();
				// Saved even when no row matched, so asking for the same cell again does not
				// query.
				this.lastLng = roundedLng;
				this.lastLat = roundedLat;
			}
		}
	}

	/**
	 * Builds a folder path under the external storage root that ends in a slash, so openDatabase
	 * can append the file name directly.
	 */
	public String getDataDir() {
		return new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getAbsolutePath()))
				.append("/voyago/data/").toString();
	}

	public void close() {
		if (this.database != null)
			this.database.close();
		this.database = null;
	}

}
