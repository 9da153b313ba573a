/*
 * Shows, in a counter view, how many of 150 characters remain in the description field of
 * PoiEditPopup, refreshing on every text change; PoiEditPopup attaches it to that field.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class DescCounterWatcher implements TextWatcher {
	final PoiEditPopup poiPopup;

	DescCounterWatcher(PoiEditPopup podPopup,TextView view) {
		poiPopup = podPopup;
		this.counter = view;
	}

	final private TextView counter;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (counter != null && poiPopup.descEdit != null) {
			counter.setVisibility(View.VISIBLE);
			int len = poiPopup.descEdit.getText().length();
			// The length is read from descEdit, not from s; e.g. 140 characters shows 10, while
			// above 150 the counter keeps its last text.
			if (len <= 150 ) {
				len = 150 - len;
				counter.setText(String.valueOf(len));
			} 
			
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
