// Stand-in for the map library's POI item as BalloonOverlay2 draws a trip POI. ItemLoader hands it
// the PoiInfo fields as the loader names them: brief is the POI's name (its title), priceLevel its
// id, detail its interest type (the icon category), color its picture and remark its description
// (the balloon's second line).
package com.mapping.core.ui.item;

import org.a.a.a.b;

public class PoiItem {
	public b point;
	public String title;
	public String time;
	public String imageUrl;
	public int iconRes;
	private int poiId;
	private int poisetId;
	private int poiType;
	private int state;
	private String iconCategory;
	private int stayMinutes, dayIndex;

	public void setPoint(b point) {
		this.point = point;
	}

	public void setBrief(String brief) {
		title = brief;
	}

	public void setPriceLevel(int priceLevel) {
		poiId = priceLevel;
	}

	public void setDetail(String detail) {
		iconCategory = detail;
	}

	public void setColor(String color) {
		imageUrl = color;
	}

	public void setRemark(String remark) {
		time = remark;
	}

	public int getPoiId() {
		return poiId;
	}

	public int getPoisetId() {
		return poisetId;
	}

	public int getPoiType() {
		return poiType;
	}

	public String getIconCategory() {
		return iconCategory;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStayMinutes(int stayMinutes) {
		this.stayMinutes = stayMinutes;
	}

	public void setDayIndex(int dayIndex) {
		this.dayIndex = dayIndex;
	}
}
