// Stand-in for the map library's POI item as BalloonOverlay3 draws a plan stop: stay time, arrival
// time, actual date and category name fill the balloon's time, go-to-time, day and node lines.
package com.mapengine.lib.core.item;

import org.a.a.a.b;

public class PoiItem {
	public b point;
	public CharSequence title;
	public CharSequence snippet;
	public String timeText;
	private String goToTime = "";
	private String dayText = "";
	private String nodeText = "";
	private int categoryId;
	private int order;
	private double latitude;
	private double longitude;

	public void setPoint(b point) {
		this.point = point;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int title) {
		this.title = String.valueOf(title);
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setStayTime(String stayTime) {
		timeText = stayTime;
	}

	public CharSequence getGoToTime() {
		return goToTime;
	}

	public void setArrivalTime(String arrivalTime) {
		goToTime = arrivalTime;
	}

	public CharSequence getDayText() {
		return dayText;
	}

	public void setActualDate(String actualDate) {
		dayText = actualDate;
	}

	public CharSequence getNodeText() {
		return nodeText;
	}

	public void setCategoryName(String categoryName) {
		nodeText = categoryName;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
