package com.bean;

/**
 * Title and description of a guide section. GuideListAdapter reads both to fill a row's heading.
 */
public class GuideHeader {
	
	private String title;
	private String desc;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	

}
