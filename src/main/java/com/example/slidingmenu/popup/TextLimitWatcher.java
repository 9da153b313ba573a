/*
 * Keeps a counter on DatePickerPopup2 showing how many of 10 characters remain in its tripNameEdit
 * field, recomputed after every edit of the watched text.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入文字字数限制和显示
 * 输入文字显示剩余的数字
 */
class TextLimitWatcher implements TextWatcher {
	TextLimitWatcher(DatePickerPopup2 poup2) {
		poupop = poup2;
	}

	final DatePickerPopup2 poupop;
	

	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (poupop.editTextView != null) {
			poupop.editTextView.setVisibility(View.VISIBLE);
			// The counter is made visible even when nothing is computed; e.g. 7 characters shows
			// 3, and 11 or more leaves the previous number in place.
			if (poupop.tripNameEdit != null && poupop.tripNameEdit.getText().length() <= 10) {
				int len = poupop.tripNameEdit.getText().length();
				//计算字数
				len = 10 - len;
				poupop.editTextView.setText(String.valueOf(len));
			}
		}
	}
}
