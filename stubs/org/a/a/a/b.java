// Stand-in for the map library's geo point: latitude and longitude in millionths of a degree.
package org.a.a.a;

import java.io.Serializable;

public class b implements Serializable {
	private final int latE6;
	private final int lonE6;

	public b(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	/** Longitude, 1E6 degrees. */
	public int a() {
		return lonE6;
	}

	/** Latitude, 1E6 degrees. */
	public int b() {
		return latE6;
	}

	/** Longitude in degrees. */
	public double c() {
		return lonE6 / 1E6;
	}

	/** Latitude in degrees. */
	public double d() {
		return latE6 / 1E6;
	}

	/** Distance to other in metres. */
	public int a(b other) {
		return a(this, other);
	}

	/** Great-circle distance between p and q in metres. */
	public static int a(b p, b q) {
		double lat1 = Math.toRadians(p.d()), lat2 = Math.toRadians(q.d());
		double dLat = lat2 - lat1, dLon = Math.toRadians(q.c() - p.c());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) (2 * 6378137 * Math.asin(Math.min(1, Math.sqrt(h))));
	}

	/** Parses "lat,lon" in degrees. */
	public static b a(String s) {
		String[] f = s.split(",");
		return new b((int) (Double.parseDouble(f[0].trim()) * 1E6), (int) (Double.parseDouble(f[1].trim()) * 1E6));
	}

	@Override
	public String toString() {
		return d() + "," + c();
	}
}
