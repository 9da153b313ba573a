/*
 * Shows how many characters of a 10-character budget remain in CreateTripPopup's name field,
 * refreshing the count label after every edit.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CounterWatcher implements TextWatcher {
	final CreateTripPopup dialog;

	CounterWatcher(CreateTripPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (dialog.countText != null) {
			dialog.countText.setVisibility(View.VISIBLE);
			// Past 10 characters the label keeps its last value: typing "abcd" shows 6, and an
			// eleventh character leaves it at 0.
			if (dialog.nameEdit != null
					&& dialog.nameEdit.getText().length() <= 10) {
				int left = 10 - dialog.nameEdit.getText().length();
				dialog.countText.setText(left + "");
			}
		}
	}
}
