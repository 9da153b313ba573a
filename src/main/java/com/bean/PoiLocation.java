/*
 * Location record for a POI: a level, latitude, longitude, city name and a remark. There is no
 * validation, so unset numbers read as 0 and unset strings as null.
 */
package com.bean;

public class PoiLocation {
	
	/**
	 * Only stored and returned. No range or meaning is enforced in this class.
	 */
	private int level;
	private double latitude;
	private double longitude;
	private String city;
	private String remark;
	
	
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	public int getLevel() {
		return level;
	}
	public String getCity() {
		return city;
	}
	public String getRemark() {
		return remark;
	}
	
	

}
