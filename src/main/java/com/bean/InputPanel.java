/*
 * Bundles an input field with its result and tip text views so they can be passed around as one
 * object, storing only the references it is given.
 */
package com.bean;

import android.widget.EditText;
import android.widget.TextView;

public class InputPanel {
	/**
	 * Each view reference stays null until its setter is called.
	 */
	private EditText inputField;
	private TextView resultView;
	private TextView tipView;
	
	
	public TextView getResultView() {
		return resultView;
	}
	public void setInputField(EditText inputField) {
		this.inputField = inputField;
	}
	public void setResultView(TextView resultView) {
		this.resultView = resultView;
	}
	public TextView getTipView() {
		return tipView;
	}
	public void setTipView(TextView tipView) {
		this.tipView = tipView;
	}
	public EditText getInputField() {
		return inputField;
	}
}
