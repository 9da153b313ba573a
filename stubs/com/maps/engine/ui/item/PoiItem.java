// Stand-in for the map library's POI item as BalloonOverlay4 draws it: the page name is its title
// and the page id its snippet.
package com.maps.engine.ui.item;

import org.a.a.a.b;

public class PoiItem {
	public b point;
	public CharSequence title;
	public String snippet;
	public String imagePath;
	private int id;
	private int type;
	private double latitude;
	private double longitude;
	private String address;

	public void setPoint(b point) {
		this.point = point;
	}

	public void setPageName(String pageName) {
		title = pageName;
	}

	public void setPageId(String pageId) {
		snippet = pageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getId() {
		return id;
	}

	public void setDbId(int dbId) {
		id = dbId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public void setAddress(String address) {
		this.address = address;
	}
}
