/*
 * Holds one point of interest: title, address and contact strings, a latitude and longitude pair,
 * a trip name, day and order numbers, and many free-form text and number fields. Every method
 * stores or returns a single field with no validation, conversion or cross-field logic. Fields can
 * be filled in any order, and each getter returns exactly what its setter last stored, or null or
 * 0 if it was never set.
 */
package com.Jalnovex.Zip;

public class PoiInfo {
	/**
	 * Returns the last value from setZoom, or 0 until then; no range is enforced.
	 */
	public int getZoom() {
		return zoom;
	}

	private String subtitle;

	public String getSubtitle() {
		return subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * dayNumber is separate from dayIndex: setDayNumber and setDayIndex write different fields,
	 * and neither updates the other.
	 */
	public int getDayNumber() {
		return dayNumber;
	}

	public String getImage() {
		return image;
	}

	public String getStart() {
		return start;
	}

	/**
	 * start and end are kept as raw strings; nothing parses or compares them, so an end before
	 * start is accepted.
	 */
	public String getEnd() {
		return end;
	}

	/**
	 * Latitude and longitude are plain doubles stored unchanged, whatever their value; a point
	 * never set reads back as 0.0, 0.0.
	 */
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getCount() {
		return count;
	}

	public String getType() {
		return type;
	}

	public String getColor() {
		return color;
	}

	public String getSign() {
		return sign;
	}

	public String getTitle() {
		return title;
	}

	private String title;

	/**
	 * orderId is not checked for uniqueness; two instances may carry the same id.
	 */
	public int getOrderId() {
		return orderId;
	}

	private int orderId;

	/**
	 * tripName is a plain string; the object keeps no reference to any other object.
	 */
	private String tripName;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setTripName(String tripName) {
		this.tripName = tripName;
	}

	public String getTripName() {
		return tripName;
	}

	private String address;
	private String phone;
	private double latitude;
	private double longitude;
	private String openTime;
	/**
	 * rating is an int here, while PlaceInfo keeps its rating as a double.
	 */
	private int rating;
	private int dayIndex;
	private int stayMinutes;
	private String category;
	private int visitCount;
	private String imageUrl;
	private String brief;
	private String detail;
	private int priceLevel;
	private String description;
	private String website;
	private String tag;
	private int sortOrder;
	private String weather;
	private String email;
	private String extra;
	private String note;
	private String remark;
	private String audio;
	private String video;

	private int dayNumber;
	private String image;
	private String start;
	private String end;
	private int count;
	private String type;
	private String color;
	private String sign;
	private String country;
	private int zoom;
	// only ever written, never read back
	private String altitude;

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public void setDayIndex(int value) {
		this.dayIndex = value;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getDayIndex() {
		return dayIndex;
	}

	/**
	 * Writes its argument to stayMinutes, so a later getStayMinutes call returns this value.
	 */
	public void setPoiSetId(int stayMinutes) {
		this.stayMinutes = stayMinutes;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getStayMinutes() {
		return stayMinutes;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * sortOrder is independent of orderId; both are stored as given, and neither is used to order
	 * anything inside this class.
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAddress() {
		return address;
	}

	public void setDayNumber(int value) {
		this.dayNumber = value;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * count has no relation to visitCount; each has its own setter and getter.
	 */
	public void setCount(int value) {
		this.count = value;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getRating() {
		return rating;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public int getPriceLevel() {
		return priceLevel;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBrief() {
		return brief;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getDetail() {
		return detail;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRemark() {
		return remark;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getTag() {
		return tag;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getWeather() {
		return weather;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * image and imageUrl are separate fields with separate accessors; setting one leaves the other
	 * as it was.
	 */
	public void setImage(String image) {
		this.image = image;
	}

	public String getWebsite() {
		return website;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEmail() {
		return email;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getExtra() {
		return extra;
	}

	public String getNote() {
		return note;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAudio() {
		return audio;
	}

	/**
	 * setColor and setSign store raw strings with no format check.
	 */
	public void setColor(String color) {
		this.color = color;
	}

	public String getVideo() {
		return video;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}
}
