/*
 * Data record for a city or continent: an integer id, a name, an image code that adapters append
 * to the image base URL, and a description that has a setter only.
 */
package com.bean;

public class CityItem {
	private int id;
	private String name;
	private String imageCode;
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
