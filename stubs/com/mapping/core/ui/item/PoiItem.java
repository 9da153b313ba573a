// Stand-in for the map library's POI item as BalloonOverlay2 draws a trip POI. ItemLoader hands it
// the PoiInfo fields as the loader names them: brief is the POI's name (its title), priceLevel its
// id, stayMinutes its point list (poiset) id, dayIndex its tag (0 none, 1, 7 or 8, which a new
// state replaces), detail its interest type (the icon category), color its picture and remark its
// description (the balloon's second line).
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
	private String iconCategory;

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
		poiType = state;
	}

	public void setStayMinutes(int stayMinutes) {
		poisetId = stayMinutes;
	}

	public void setDayIndex(int dayIndex) {
		poiType = dayIndex;
	}
}
