/*
 * Mutable record of one point of interest as shown by PoiListAdapter2 and SearchListAdapter. It
 * holds names and small tags in two languages, a type code, a numeric id, a uuid and an image key.
 */
package com.bean;

public class PoiItem {
	private int contientId;
	private String contientName;
	private String smallTagEn;
	private String contientUuid;
	/**
	 * The list adapters turn this code into a localized label. "1" to "8" and "10" each have their
	 * own string, and any other text falls back to one default string. It must not be null when a
	 * cell is bound.
	 */
	private String contientType;
	private String contientNameZh;
	/**
	 * Appended to the site URL to build the cell's image request.
	 */
	private String imageKey;
	private String smallTagZh;
	public String getSmallTagZh() {
		return smallTagZh;
	}
	public void setSmallTagZh(String smallTagZh) {
		this.smallTagZh = smallTagZh;
	}
	public void setContientId(int contientId) {
		this.contientId = contientId;
	}
	
	public String getImageKey() {
		return imageKey;
	}
	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}
	public int getContientId() {
		return contientId;
	}
	
	public void setContientName(String contientName) {
		this.contientName = contientName;
	}
	public String getContientName() {
		return contientName;
	}
	
	public void setSmallTagEn(String smallTagEn) {
		this.smallTagEn = smallTagEn;
	}
	public String getSmallTagEn() {
		return smallTagEn;
	}
	
	public void setContientUuid(String contientUuid) {
		this.contientUuid = contientUuid;
	}
	public String getContientUuid() {
		return contientUuid;
	}
	
	public void setContientType(String contientType) {
		this.contientType = contientType;
	}
	public String getContientType() {
		return contientType;
	}
	
	public void setContientNameZh(String contientNameZh) {
		this.contientNameZh = contientNameZh;
	}
	public String getContientNameZh() {
		return contientNameZh;
	}
}
