/*
 * Simple record of an integer id and a name, with a getter and a setter for each.
 */
package com.bean;

public class NamedItem {
	private int id;
	private String name;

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
}
