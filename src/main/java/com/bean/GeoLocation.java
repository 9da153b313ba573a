/*
 * Mutable record of a named, addressed place with coordinates and three integer ordering fields,
 * exposed only through getters and setters.
 */
package com.bean;

public class GeoLocation {
	private String name;
	private String address;
	private int sequence;
	private int dayCount;
	private int priority;
	/**
	 * Latitude and longitude are stored exactly as the setters receive them, and nothing here
	 * checks their range, so callers must supply valid coordinates.
	 */
	private double latitude;
	private double longitude;
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getPriority() {
		return priority;
	}
	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}
	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public int getSequence() {
		return sequence;
	}
	public int getDayCount() {
		return dayCount;
	}
	
	
}
