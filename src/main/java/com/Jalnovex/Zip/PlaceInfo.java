/*
 * Holds one place's descriptive, contact and media details plus a numeric rating and distance.
 * Each detail sits in its own field, written by a setter and mostly read back by a getter. Methods
 * only store or return a single field, so calls have no required order and nothing is derived.
 */
package com.Jalnovex.Zip;

public class PlaceInfo {
	/**
	 * title is public, so it can be read or replaced directly as well as through getTitle and
	 * setTitle, which use the same field.
	 */
	public String title;

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * rating and distance are doubles starting at 0.0; the setters store any value, negative or
	 * NaN, unchanged.
	 */
	private double rating;
	private String subtitle;
	private String phone;
	private String address;
	private double distance;
	private String remark;
	private String type;

	/**
	 * No unit is applied or converted; getDistance returns the number exactly as passed here.
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getDistance() {
		return this.distance;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	/**
	 * These five have both a setter and a getter below; until set, each getter returns null.
	 */
	private String openTime;
	private String category;
	private String imageUrl;
	private String website;
	private String email;
	// only ever written, never read back
	private String description;
	private String tag;
	private String note;
	private String audio;
	private String video;
	private String extra;
	// color is never assigned in this class
	private String sign;
	private String color;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getOpenTime() {
		return this.openTime;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return this.website;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return this.email;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return this.note;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudio() {
		return this.audio;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideo() {
		return this.video;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return this.extra;
	}

	public String getSign() {
		return this.sign;
	}

	/**
	 * Stores sign, which getSign above returns unchanged.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getColor() {
		return this.color;
	}

	public double getRating() {
		return this.rating;
	}
}
