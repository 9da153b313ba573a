// Stand-in for the map library's POI item as PoiOverlay draws it: PoiLoadThread hands it the POI's
// name as city and its uuid as remark.
package com.tilemap.engine.core.model;

import org.a.a.a.b;

public class PoiItem {
	public b geoPoint;
	public String name;
	public String imageUrl;
	public int iconResId;
	private int id;
	private int category;
	private String type;
	private String uuid;

	public void setGeoPoint(b geoPoint) {
		this.geoPoint = geoPoint;
	}

	public void setCity(String city) {
		name = city;
	}

	public void setRemark(String remark) {
		uuid = remark;
	}

	public String getUuid() {
		return uuid;
	}

	public int getId() {
		return id;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
