/*
 * Holds a latitude and longitude pair; toString joins them with a caret.
 */
package com.map.tiles;

public class GeoPoint {
	public double latitude;
	public double longitude;
	
	@Override
	public String toString() {
		return latitude + " ^ " + longitude;
	}
}
