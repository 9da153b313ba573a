/*
 * Mutable record of a trip's title, owner, country, city, date range, cover and remark. All values
 * are strings, and nothing is parsed or checked.
 */
package com.bean;

public class TripDetail {
	
	private String tripTitle;
	private String ownerName;
	private String countryName;
	private String cityName;
	/**
	 * Start and end dates are kept as raw strings, so any format or ordering rule between them is
	 * left to the code that sets them.
	 */
	private String startDate;
	private String endDate;
	private String coverUrl;
	private String remark;
	
	
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setTripTitle(String tripTitle) {
		this.tripTitle = tripTitle;
	}
	
	
}
