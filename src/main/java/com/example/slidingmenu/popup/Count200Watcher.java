/*
 * Keeps a countdown label for the feedback popup's field, starting at 200. It reads the popup's
 * editText length rather than the callback text.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class Count200Watcher implements TextWatcher {

	final FeedbackPopupWindow parent;
	private final TextView textView;

	Count200Watcher(FeedbackPopupWindow parent, TextView textView) {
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
		// FeedbackPopupWindow.release() nulls editText, after which edits are ignored.
		if (textView == null || parent.editText == null) {
			return;
		}
		textView.setVisibility(View.VISIBLE);
		int number = parent.editText.getText().length();
		// Example: 45 characters shows 155. Over 200 the label is left at its last value.
		if (number <= 200) {
			textView.setText(200 - number + "");
		}
	}
}
