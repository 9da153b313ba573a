/*
 * Shows, in a counter view, how many of 15 characters remain in the name field of PoiEditPopup,
 * updating on each text change; PoiEditPopup attaches it to that field.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class NameCounterWatcher implements TextWatcher {

	final PoiEditPopup poiPopup;

	NameCounterWatcher(PoiEditPopup popup,TextView view) {
		poiPopup = popup;
		this.counter = view;
	}

	final private TextView counter;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (counter != null && poiPopup.nameEdit != null) {
			counter.setVisibility(View.VISIBLE);
			int len = poiPopup.nameEdit.getText().length();
			// The length is taken from nameEdit, not s; 12 characters shows 3, and past 15 the
			// counter keeps its previous text.
			if (len <= 15 ) {
				len = 15 - len;
				counter.setText(String.valueOf(len));
			} 
			
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
