/*
 * Data holder for one trip record. Every field is a String, including dates, times and the view
 * count, so nothing here parses or formats values. All fields start null and nothing checks them.
 */
package com.bean;

public class TripDetail2 {
	
	private String tripId;
	/**
	 * Free text. No set of allowed values is enforced here.
	 */
	private String status;
	private String updateTime;
	private String tripName;
	private String tripCity;
	private String tripCountry;
	private String coverUrl;
	private String authorName;
	/**
	 * Kept as text, so a caller that needs a number must parse it.
	 */
	private String viewCount;
	private String createdTime;
	private String tripType;
	/**
	 * Stored in whatever format the caller supplies. Nothing checks that it comes before endDate.
	 */
	private String startDate;
	private String endDate;
	private String remark;
		
	public String getTripId() {
		return tripId;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
  public String getTripType() {
		return tripType;
	}
	public void setTripType(String tripType) {
		this.tripType = tripType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getTripName() {
		return tripName;
	}
	public void setTripName(String tripName) {
		this.tripName = tripName;
	}
	public String getTripCity() {
		return tripCity;
	}
	public void setTripCity(String tripCity) {
		this.tripCity = tripCity;
	}
	public String getTripCountry() {
		return tripCountry;
	}
	public void setTripCountry(String tripCountry) {
		this.tripCountry = tripCountry;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}	
	
	
}
