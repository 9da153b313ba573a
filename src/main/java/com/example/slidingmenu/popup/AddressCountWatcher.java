/*
 * Keeps a countdown label in step with the address popup's field. It reads the length from the
 * popup's editText rather than from the text handed to the callback, and counts down from 15.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class AddressCountWatcher implements TextWatcher {

	final AddressPopupWindow parent;
	private final TextView textView;

	AddressCountWatcher(AddressPopupWindow parent, TextView textView) {
		this.parent = parent;
		this.textView = textView;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The popup's release() nulls editText, and from then on edits are ignored here.
		if (textView == null || parent.editText == null) {
			return;
		}
		textView.setVisibility(View.VISIBLE);
		int number = parent.editText.getText().length();
		// Example: 4 characters shows 11. Past 15 characters the label keeps whatever it last
		// showed.
		if (number <= 15) {
			textView.setText(15 - number + "");
		}
	}

}
