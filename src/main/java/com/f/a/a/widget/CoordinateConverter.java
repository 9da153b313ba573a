/*
 * Converts latitude and longitude in degrees on one ellipsoid (semi-axes 6378137.0 and
 * 6356752.3130) into transverse Mercator grid coordinates on another (6377563.396 and
 * 6356256.910), and back again. shiftDatum turns the point into Cartesian X, Y, Z at zero height
 * and applies a seven-parameter similarity transform: translations added directly, rotations in
 * arcseconds and scale in parts per million. It then recovers latitude iteratively and longitude
 * by atan2 on the second ellipsoid, and evaluates the easting and northing series. unshiftDatum
 * runs the chain in reverse with every transform parameter negated. All helpers are static and
 * keep no state.
 */
package com.f.a.a.widget;

public class CoordinateConverter {  
	/**
	 * Cartesian Z from latitude in degrees and height: n is the prime-vertical radius
	 * a/√(1−e²sin²φ), and Z = (n(1−e²)+h)·sinφ.
	 */
	private static double sinLatRadius(double latitude, double height, double a, double b){
		double result, e2, n;
		latitude = Math.PI / 180.0 * latitude;
		e2 = (Math.pow(a, 2.0) - Math.pow(b, 2.0)) / Math.pow(a, 2.0);
		n = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latitude), 2.0));
		result = (n * (1 - e2) + height) * Math.sin(latitude);
		return result;
	}
	
	/**
	 * Cartesian X = (n+h)·cosφ·cosλ, using the same prime-vertical radius n, with both angles in
	 * degrees; at φ = 0, λ = 0, h = 0 this is just a.
	 */
	private static double cosLatRadius(double latitude, double longitude, double height, double a, double b){
		double result, e2, n;
		latitude = Math.PI / 180.0 * latitude;
		e2 = (Math.pow(a, 2.0) - Math.pow(b, 2.0)) / Math.pow(a, 2.0);
		n = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latitude), 2.0));
		result = (n + height) * Math.cos(latitude) * Math.cos(Math.PI / 180.0 * longitude);
		return result;
	}
	
	/**
	 * Finds the latitude, in radians, whose meridian arc from latitude0 equals northing −
	 * northing0. It starts from latitude0 + (northing − northing0)/a and keeps subtracting the arc
	 * error divided by a until that error is at most 0.00001. toLatitude and toLongitude pass a
	 * and b already multiplied by the scale factor, and latitude0 in radians.
	 */
	public static double footLatitude(double northing, double northing0, double a, double latitude0, double n, double b){
		double result, result0, temp;
		result0 = (northing - northing0) / a + latitude0;
		temp = meridianArc(b, n, latitude0, result0);
		result = result0 - (temp - (northing - northing0)) / a;
		while(Math.abs(northing - northing0 - temp) > 0.00001){
			result = result0 - (temp - (northing - northing0)) / a;
			temp = meridianArc(b, n, latitude0, result);
			result0 = result;
		}
		return result;
	}
	
	/**
	 * Transformed X = X·(1 + ds·10⁻⁶) − rz·Y + ry·Z + dx, with rotations converted from arcseconds
	 * to radians: 0.8421″ is about 4.08×10⁻⁶ rad, and ds = 20.4894 scales by 2.04894×10⁻⁵.
	 */
	private static double heightCorrection(double x, double y, double z, double dx, double ry, double rz, double ds){
		double result, dsr = 0.000001 * ds, ryr, rzr;
		ryr = ry / 3600.0 * (Math.PI / 180.0);
		rzr = rz / 3600.0 * (Math.PI / 180.0);
		result = dsr * x + x - rzr * y + ryr * z + dx;
		return result;
	}
	
	/**
	 * Computes the easting: e0 + ν·cosφ·Δλ + m4·Δλ³ + m5·Δλ⁵. Δλ is the longitude difference from
	 * longitude0 in radians, and ν, r and η² come from the ellipsoid after scaling by f0.
	 */
	private static double latitudeSeries(double latitude, double longitude, double a, double b, double e0, double f0, double latitude0, double longitude0){
		double e2, v, r, eta2, rho, m4, m5;
		latitude = Math.PI / 180.0 * latitude;
		longitude = Math.PI / 180.0 * longitude;
		longitude0 = Math.PI / 180.0 * longitude0;
		a = a * f0;
		b = b * f0;
		e2 = (Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2);
		v = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latitude), 2));
		r = (1 - e2) * v / (1 - e2 * Math.pow(Math.sin(latitude), 2));
		eta2 = v / r - 1;
		m4 = (v / r - Math.pow(Math.tan(latitude), 2)) * (v / 6 * Math.pow(Math.cos(latitude), 3));
		m5 = v / 120 * Math.pow(Math.cos(latitude), 5) * (5 - 18 * Math.pow(Math.tan(latitude), 2) + Math.pow(Math.tan(latitude), 4) + 14 * eta2 - 58 * Math.pow(Math.tan(latitude), 2) * eta2);
		rho = e0 + Math.cos(latitude) * v * (longitude - longitude0) + m4 * Math.pow((longitude - longitude0), 3) + m5 * Math.pow((longitude - longitude0), 5);
		return rho;
	}
	
	/**
	 * Inverse series for latitude, where rho is the easting and sigma the northing. The foot
	 * latitude φ' for the northing is corrected by terms in (rho − e0)², ⁴ and ⁶ evaluated at φ',
	 * and the result is returned in degrees. When rho = e0 every correction vanishes and the foot
	 * latitude itself is returned.
	 */
	public static double toLatitude(double rho, double sigma, double a, double b, double e0, double n0, double f0, double latitude0, double longitude0){
		double result, e2, n, latitude1, latitude2, r, v, eta2, tlat1, sysv3, m3, sysv5, m5;
		a = a * f0;
		b = b * f0;
		e2 = (Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2);
		n = (a - b) / (a + b);
		latitude1 = footLatitude(sigma, n0, a, Math.PI / 180.0 * latitude0, n, b);
		v = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latitude1), 2));
		r = (v * (1 - e2)) / (1 - e2 * Math.pow(Math.sin(latitude1), 2));
		eta2 = v / r - 1;
		tlat1 = Math.tan(latitude1);
		sysv3 = tlat1 / (2 * r * v);
		m3 = (tlat1 / (24 * r * Math.pow(v, 3.0))) * (5 + 3 * Math.pow(tlat1, 2.0) + eta2 - 9 * eta2 * Math.pow(tlat1, 2.0));
		sysv5 = (tlat1 / (720 * r * Math.pow(v, 5.0)));
		m5 = sysv5 * (61 + 90 * (tlat1 * tlat1) + 45 * Math.pow(tlat1, 4.0));
		latitude2 = latitude1 - sysv3 * Math.pow((rho - e0), 2.0) + m3 * Math.pow((rho - e0), 4.0) - m5 * ((rho - e0) * (rho - e0) * (rho - e0) * (rho - e0) * (rho - e0) * (rho - e0));
		result = latitude2 * (180.0 / Math.PI);
		return result;
	}
	
	/**
	 * Returns {northing, easting}, the order unshiftDatum takes its two arguments in, so r[0] and
	 * r[1] can be passed straight to it to run the reverse chain.
	 */
	public static double[] shiftDatum(double lat, double lon) {
		double x, y, z, x2, y2, latitude, longitude, easting;
		x = cosLatRadius(lat, lon, 0, 6378137.0, 6356752.3130);
		y = cosLonRadius(lat, lon, 0, 6378137.0, 6356752.3130);
		z = sinLatRadius(lat, 0.0D, 6378137.0, 6356752.3130);
		// Transform with translations −446.448, 125.157 and −542.060, the rotation pairs shown and
		// a scale of 20.4894 ppm; all three outputs are computed from the untransformed x, y and
		// z.
		x2 = heightCorrection(x, y, z, -446.448, -0.247, -0.8421, 20.4894);
		y2 = longitudeOffset(x, y, z, 125.157, -0.1502, -0.8421, 20.4894);
		latitude = footLatitudeOf(x2, y2, gridOffset(x, y, z, -542.060, -0.1502, -0.247, 20.4894), 6377563.396, 6356256.910);
		longitude = atan2Degrees(x2, y2);
		// Grid parameters: false easting 400000, scale factor 0.999601272 and true origin at
		// latitude 49 and longitude −2; the northing call also adds a false northing of −100000.
		easting = latitudeSeries(latitude, longitude, 6377563.396, 6356256.910, 400000, 0.999601272, 49, -2);
		double northing = northingSeries(latitude, longitude, 6377563.396, 6356256.910, 400000, -100000, 0.999601272, 49, -2);

		return new double[]{northing, easting};
	}
	
	/**
	 * Meridian arc length from latitude0 to latitude, both in radians, as a series in n =
	 * (a−b)/(a+b) multiplied by the already scaled b. It is zero when the two latitudes are equal
	 * and changes sign when they are swapped.
	 */
	private static double meridianArc(double b, double n, double latitude0, double latitude){
        return b * (
            (1 + n + ((5.0 / 4.0) * (Math.pow(n, 2.0))) + ((5.0 / 4.0) * (Math.pow(n, 3.0)))) * (latitude - latitude0)
            - (3 * n + 3 * Math.pow(n, 2.0) + (21.0 / 8.0) * Math.pow(n, 3.0)) * (Math.sin(latitude - latitude0)) * (Math.cos(latitude + latitude0))
            + (((15.0 / 8.0) * Math.pow(n, 2.0)) + ((15.0 / 8.0) * Math.pow(n, 3.0))) * Math.sin(2.0 * (latitude - latitude0)) * Math.cos(2.0 * (latitude + latitude0)) - (35.0 / 24.0) * Math.pow(n, 3.0) * Math.sin(3.0 * (latitude - latitude0)) * Math.cos(3.0 * (latitude + latitude0))
        );
	}
	
	/**
	 * Cartesian Y = (n+h)·cosφ·sinλ; at λ = 90° it equals the X that cosLatRadius gives at λ = 0.
	 */
	private static double cosLonRadius(double latitude, double longitude, double height, double a, double b){
		double result, e2, n;
		latitude = Math.PI / 180.0 * latitude;
		e2 = (Math.pow(a, 2.0) - Math.pow(b, 2.0)) / Math.pow(a, 2.0);
		n = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latitude), 2.0));
		result = (n + height) * Math.cos(latitude) * Math.sin(Math.PI / 180.0 * longitude);
		return result;
	}
	
	/**
	 * Transformed Y = Y·(1 + ds·10⁻⁶) + ry0·X − rx0·Z + dx. The parameters rx, ry and h carry X, Y
	 * and Z, and the rotations are in arcseconds.
	 */
	private static double longitudeOffset(double rx, double ry, double h, double dx, double rx0, double ry0, double ds){
		double result, dsr = 0.000001 * ds, rxr, ryr;
		rxr = rx0 / 3600.0 * (Math.PI / 180.0);
		ryr = ry0 / 3600.0 * (Math.PI / 180.0);
		result = dsr * ry + (ryr * rx + ry) - rxr * h + dx;
		return result;
	}
	
	/**
	 * Inverse series for longitude: λ0 plus odd powers of (rho − e0) up to the seventh, with
	 * alternating signs. Each term is scaled by sec φ' over a power of ν at the foot latitude φ'
	 * for northing sigma, and the result is returned in degrees.
	 */
	public static double toLongitude(double rho, double sigma, double a, double b, double e0, double n0, double f0, double latitude0, double longitude0){
		double result, e2, n, latitude1, r, v, vcos1, v3, v5, v7, x2, x3, x7, longitude;
		longitude0 = Math.PI / 180.0 * longitude0;
		a = a * f0;
		b = b * f0;
		e2 = (Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2);
		n = (a - b) / (a + b);
		latitude1 = footLatitude(sigma, n0, a, Math.PI / 180.0 * latitude0, n, b);
		v = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latitude1), 2));
		r = (v * (1 - e2)) / (1 - e2 * Math.pow(Math.sin(latitude1), 2));
		vcos1 = Math.pow(Math.cos(latitude1), -1.0) / v;
		v3 = Math.pow(Math.cos(latitude1), -1.0) / (6 * Math.pow(v, 3));
		v5 = Math.pow(Math.cos(latitude1), -1.0) / (120 * Math.pow(v, 5));
		v7 = Math.pow(Math.cos(latitude1), -1.0) / (5040 * Math.pow(v, 7));
		x2 = (v / r + 2 * Math.pow(Math.tan(latitude1),  2)) * v3;
		x3 = v5 * (5 + 28 * Math.pow(Math.tan(latitude1), 2) + 24 * Math.pow(Math.tan(latitude1), 4));
		x7 = v7 * (61 + 662 * Math.pow(Math.tan(latitude1), 2) + 1320 * Math.pow(Math.tan(latitude1), 4) + 720 * Math.pow(Math.tan(latitude1), 6));
		longitude = longitude0 + vcos1 * (rho - e0) - Math.pow((rho - e0), 3) * x2 + Math.pow((rho - e0), 5) * x3 - Math.pow((rho - e0), 7) * x7;
		result = longitude * (180.0 / Math.PI);
		return result;
	}
	
	/**
	 * Takes the northing first and the easting second. The grid parameters match shiftDatum, and
	 * every transform parameter, scale included, has its sign flipped.
	 */
	public static double[] unshiftDatum(double coordLat, double coordLon) {
		double coord[] = new double[2];
		double coordX, coordY, coord1, coord2, coord3, coord4, coord5;
		
		coordX = toLatitude(coordLon, coordLat, 6377563.396, 6356256.910, 400000, -100000, 0.999601272, 49, -2);
		coordY = toLongitude(coordLon, coordLat, 6377563.396, 6356256.910, 400000, -100000.00, 0.999601272, 49, -2);
		
		coord1 = cosLatRadius(coordX, coordY, 0, 6377563.396, 6356256.910);
		coord2 = cosLonRadius(coordX, coordY, 0, 6377563.396, 6356256.910);
		coord3 = sinLatRadius(coordX, 0, 6377563.396, 6356256.910);
		coord4 = heightCorrection(coord1, coord2, coord3, 446.448, 0.247, 0.8421, -20.4894);
		coord5 = longitudeOffset(coord1, coord2, coord3, -125.157, 0.1502, 0.8421, -20.4894);
		// The result comes back as {latitude, longitude} in degrees on the first ellipsoid.
		coord[0] = footLatitudeOf(coord4, coord5, gridOffset(coord1, coord2, coord3, 542.060, 0.1502, 0.247, -20.4894), 6378137.0, 6356752.3130);
		coord[1] = atan2Degrees(coord4, coord5);

	  return coord;
	}
		
	/**
	 * Transformed Z = Z·(1 + ds·10⁻⁶) + rx0·Y − ry0·X + dx, with rotations in arcseconds and rx,
	 * ry, h holding X, Y, Z.
	 */
	private static double gridOffset(double rx, double ry, double h, double dx, double rx0, double ry0, double ds){
		double result, dsr = 0.000001 * ds, rxr, ryr, zdashr;
		rxr = rx0 / 3600.0 * (Math.PI / 180.0);
		ryr = ry0 / 3600.0 * (Math.PI / 180.0);
		zdashr = h;
		result = dsr * zdashr + (rxr * ry + ryr * (-1 * rx) + zdashr) + dx;
		return result; 
	}
	
	/**
	 * Geodetic latitude in degrees from Cartesian coordinates: with p = √(x²+y²), the first
	 * estimate is atan2(z, p(1−e²)), which iterateLatitude then refines.
	 */
	private static double footLatitudeOf(double x, double y, double z, double a, double b){
		double e2, sxy, latdash;
		sxy = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		e2 = (Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2);
		latdash = Math.atan2(z, sxy * (1 - e2));
		latdash = iterateLatitude(a, e2, latdash, z, sxy);
		return latdash * (180.0 / Math.PI);
	}
	
	/**
	 * Computes the northing: n0 plus the meridian arc from latitude0, plus terms in Δλ², Δλ⁴ and
	 * Δλ⁶; at Δλ = 0 only n0 plus the arc remains.
	 */
	private static double northingSeries(double latitude, double longitude, double a, double b, double e0, double n0, double f0, double latitude0, double longitude0){
		double e2, n, rho, va, eta2, m0, m2, m4, m6;
		latitude = Math.PI / 180.0 * latitude;
		longitude = Math.PI / 180.0 * longitude;
		latitude0 = Math.PI / 180.0 * latitude0;
		longitude0 = Math.PI / 180.0 * longitude0;
		a = a * f0;
		b = b * f0;
		e2 = (Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(a, 2);
		n = (a - b) / (a + b);
		va = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latitude), 2));
		rho = (1 - e2) * va / (1 - e2 * Math.pow(Math.sin(latitude), 2));
		eta2 = va / rho - 1;
		m0 = meridianArc(b, n, latitude0, latitude);
		m2 = (va / 2) * Math.sin(latitude) * Math.cos(latitude);
		m4 = (va / 24) * Math.sin(latitude) * Math.pow(Math.cos(latitude), 3.0) * (5 - Math.pow(Math.tan(latitude), 2) + 9 * eta2);
		m6 = (va / 720) * Math.sin(latitude) * Math.pow(Math.cos(latitude), 5.0) * (61 - 58 * Math.pow(Math.tan(latitude), 2) + Math.pow(Math.tan(latitude), 4));
		return n0 + m0 + m2 * Math.pow((longitude - longitude0), 2.0) + m4 * Math.pow((longitude - longitude0), 4.0) + m6 * Math.pow((longitude - longitude0), 6.0);
	}
	
	/**
	 * Longitude in degrees; the arguments arrive as (x, y) and are handed to atan2 as (y, x), so x
	 * = 0 with y > 0 gives 90.
	 */
	private static double atan2Degrees(double x, double y){
	    return Math.atan2(y, x) * (180.0 / Math.PI);
	}
	
	/**
	 * Repeats φ = atan2(z + e²·ν(φ)·sinφ, p) until successive values differ by at most 10⁻⁹ rad;
	 * one step always runs before the check.
	 */
	private static double iterateLatitude(double a, double e2, double latdash, double z, double sxy){
		double lat = latdash;
		double v = a / Math.sqrt(1 - Math.pow(Math.sin(latdash), 2.0) * e2);
		latdash = Math.atan2(v * e2 * Math.sin(latdash) + z, sxy);
		while(Math.abs(lat - latdash) > 0.000000001){
			lat = latdash;
			v = a / Math.sqrt(1 - Math.pow(Math.sin(latdash), 2.0) * e2);
			latdash = Math.atan2(v * e2 * Math.sin(latdash) + z, sxy);
		}
		return latdash;
	}
}
