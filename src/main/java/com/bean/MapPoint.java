/*
 * Named map position. Latitude and longitude are doubles that stay 0.0 until set, and nothing here
 * checks their range.
 */
package com.bean;

public class MapPoint {
 
	private String name;
	private double latitude;
	private double longitude;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLongitude() {
		return longitude;
	}
	
	
}
