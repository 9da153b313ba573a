package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// A text field, is used to monitor the remaining words
class RemainingCharWatcher implements TextWatcher {

	final DatePickerPopup owner;

	RemainingCharWatcher(DatePickerPopup popup) {

		owner = popup;

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int j,
			int k) {

	}

	/**
	 * The counter appears after the first edit.
	 */
	@Override
	public void afterTextChanged(Editable editable) {

		if (owner.countText != null) {
			
			owner.countText.setVisibility(View.VISIBLE);
			
			// only 10 text length
			if (owner.nameEdit != null
					&& owner.nameEdit.getText().length() <= 10) {

				// display the remaining number of characters
				int remainingNumber = 10 - owner.nameEdit.getText().length();

				owner.countText.setText(new StringBuilder(String.valueOf(remainingNumber)).toString());

			}
		}
	}

}
