/*
 * Serializable pair of latitude and longitude doubles; OffsetCache uses it to hold the offset
 * found for a coordinate.
 */
package com.seltevex;

import java.io.Serializable;

public class GeoPoint implements Serializable{

	private double lat;
	private double lng;
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	 
	
}
