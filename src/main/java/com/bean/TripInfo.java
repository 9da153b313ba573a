package com.bean;

/**
 * List entry for a trip with a title, subtitle, key, image URL, code and an int sort index that
 * starts at 0.
 */
public class TripInfo {
	
	private String title;
	private String subtitle;
	private String key;
	private String imageUrl;
	/**
	 * Can be set through setCode, but this class declares no getter for it.
	 */
	private String code;
	/**
	 * Only stored and returned. Nothing in this class sorts by it.
	 */
	private int sortIndex;
	public int getSortIndex() {
		return sortIndex;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getKey() {
		return key;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setCode(String code) {
		this.code = code;
	}
		
}
