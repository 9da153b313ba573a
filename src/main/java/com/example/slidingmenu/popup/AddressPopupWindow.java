/*
 * Builds a full-width popup with an address field, a countdown label and two buttons, and wires
 * three helpers to it: one for dismissing on touch, one for tap selection and one for the counter.
 * The helpers read contentView, clickState and editText directly from this object. release() nulls
 * those views, and each helper checks for null before use.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

//显示文本框
public class AddressPopupWindow extends PopupWindow {

	View contentView;
	int clickState = 1;
	public EditText editText;
	private Button discardButton;
	private Button registerButton;

	public AddressPopupWindow(Context context, OnClickListener listener,
			int num, String str) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.address, null);
		discardButton = (Button) contentView.findViewById(R.id.discardButton);
		registerButton = (Button) contentView.findViewById(R.id.registerButton);
		// Both buttons report to the one caller listener, which must tell them apart by the View
		// it receives.
		discardButton.setOnClickListener(listener);
		registerButton.setOnClickListener(listener);
		editText = (EditText) contentView.findViewById(R.id.addressedit);
		// The text is set before the watcher is attached below. As a result the initial value does
		// not update the counter; the label first changes on the first edit.
		editText.setText(str);
		TextView textView = (TextView) contentView
				.findViewById(R.id.edit_textview);
		setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the EditText inside the popup can take keyboard input.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(-1342177280);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new AddressPopupTouchListener(this));
		editText.setOnClickListener(new AddressEditClickListener(this));
		editText.addTextChangedListener(new AddressCountWatcher(this, textView));
	}

	public void release() {
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}

		if (discardButton != null) {
			discardButton = null;
		}

		if (registerButton != null) {
			registerButton = null;
		}

		if (editText != null) {
			editText = null;
		}
	}

}
