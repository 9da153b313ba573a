/*
 * Shows, in a counter view, how many of 150 characters remain in InterestPopup's input field,
 * refreshing on each text change; InterestPopup attaches it when it is built.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class InterestCounterWatcher implements TextWatcher {

	final InterestPopup interestpopup;

	InterestCounterWatcher(InterestPopup sp, TextView view) {
		interestpopup = sp;
		this.counter = view;
	}

	final private TextView counter;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (counter != null && interestpopup.inputEdit != null) {
			counter.setVisibility(View.VISIBLE);
			int len = interestpopup.inputEdit.getText().length();
			// The length comes from inputEdit rather than s; 120 characters shows 30, and beyond
			// 150 the last shown number stays.
			if (len <= 150) {
				len = 150 - len;
				counter.setText(String.valueOf(len));
			}

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
