/*
 * Handles clicks on InterestPopup's input field through the popup's shared clickState: at 1 it
 * selects all text and moves to 2, at 2 it puts the cursor at the end and moves to 3, where clicks
 * change nothing.
 */
package com.example.slidingmenu.popup;

import android.view.View;

class InputClickListener implements View.OnClickListener {

	final InterestPopup interestPopup;

	InputClickListener(InterestPopup popup) {
		interestPopup = popup;
	}

	@Override
	public void onClick(View v) {
		if (interestPopup.inputEdit != null) {
			int len = interestPopup.inputEdit.getText().toString().length();
			if (interestPopup.clickState == 1) {
				interestPopup.inputEdit.setSelection(0, len);
				interestPopup.clickState = 2;
			} else if (interestPopup.clickState == 2) {
				interestPopup.clickState = 3;
				interestPopup.inputEdit.setSelection(len);
			}
		}
	}
}
