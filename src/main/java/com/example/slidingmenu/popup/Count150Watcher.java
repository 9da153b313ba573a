/*
 * Keeps a countdown label for PoiSoftInputPopup's descEdit field, starting at 150. It reads
 * descEdit's length rather than the callback text.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class Count150Watcher implements TextWatcher {

	final PoiSoftInputPopup parent;
	private final TextView textView;

	Count150Watcher(PoiSoftInputPopup parent, TextView textView) {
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
		// While descEdit is null, every edit is a no-op here.
		if (textView == null || parent.descEdit == null) {
			return;
		}
		textView.setVisibility(View.VISIBLE);
		int number = parent.descEdit.getText().length();
		// Example: 32 characters shows 118. Above 150 the label is left at its last value.
		if (number <= 150) {
			textView.setText(150 - number + "");
		}

	}

}
