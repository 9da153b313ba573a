/*
 * Mutable record of one plan shown as a row by PlanListAdapter. Every field is a String, including
 * values the adapter treats as codes or amounts, such as price and gender.
 */
package com.bean;

public class PlanItem {

	private String title;
	private String maxDay;
	private String location;
	private String duration;
	private String description;
	private String routeName;
	/**
	 * An empty string here makes the adapter hide the picture and show the gender image instead.
	 * The adapter also shows this value as plain text.
	 */
	private String imageUrl;
	private String departureTime;
	/**
	 * The adapter picks the man drawable for exactly "1" and the women drawable for any other
	 * value. That happens only when the image path is empty.
	 */
	private String gender;
	private String destination;
	/**
	 * The adapter compares this text with "0.0" to choose between the formatted price and the
	 * no-price text, so the exact string form matters. It must not be null when a row is bound.
	 */
	private String price;
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getDepartureTime() {
		return departureTime;
	}
	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMaxDay() {
		return maxDay;
	}
	public void setMaxDay(String maxDay) {
		this.maxDay = maxDay;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
}
