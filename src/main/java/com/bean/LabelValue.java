/*
 * Mutable pair of a label string and a value string, with no checks on either.
 */
package com.bean;

public class LabelValue {
	
	private String label;
	private String value;
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	
	
}
