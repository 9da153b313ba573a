/*
 * Holds a POI's title, subtitle, English and Chinese names and a page number, with no checks on
 * any field.
 */
package com.bean;

public class PoiInfo {
	
	private String title;
	private String subtitle;
	private String nameEn;
	private String nameCn;
	/**
	 * Plain int, so a page never set reads as 0, the same as an explicit 0.
	 */
	private int pageNo;
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getNameCn() {
		return nameCn;
	}
	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
	public String getNameEn() {
		return nameEn;
	}
	

}
