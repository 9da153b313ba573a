/*
 * Handles taps on the address field with a three-step state kept in the popup's clickState field.
 */
package com.example.slidingmenu.popup;

import android.view.View;

class AddressEditClickListener implements View.OnClickListener {

	final AddressPopupWindow popup;

	AddressEditClickListener(AddressPopupWindow addressPopupWindow) {
		this.popup = addressPopupWindow;
	}

	@Override
	public void onClick(View v) {
		// 第一次点击全选，第二次点击将光标移到末尾
		if (popup.editText != null) {
			int length = popup.editText.getText().toString().length();
			// State 1 selects everything and moves to 2. State 2 puts the cursor at the end and
			// moves to 3. At 3 further taps do nothing, since this listener never resets the
			// state.
			if (popup.clickState == 1) {
				popup.editText.setSelection(0, length);
				popup.clickState = 2;
			} else if (popup.clickState == 2) {
				popup.clickState = 3;
				popup.editText.setSelection(length);
			}
		}

	}

}
