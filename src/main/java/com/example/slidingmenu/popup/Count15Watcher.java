/*
 * Keeps a countdown label for PoiSoftInputPopup's nameEdit field, starting at 15. It reads
 * nameEdit's length rather than the callback text.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class Count15Watcher implements TextWatcher {

	final PoiSoftInputPopup parent;
	private final TextView textView;

	Count15Watcher(PoiSoftInputPopup parent, TextView textView) {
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
		// While nameEdit is null, edits are ignored.
		if (textView == null || parent.nameEdit == null) {
			return;
		}
		textView.setVisibility(View.VISIBLE);
		int number = parent.nameEdit.getText().length();
		// Example: 9 characters shows 6. Beyond 15 the label keeps its previous value.
		if (number <= 15) {
			textView.setText(15 - number + "");
		}
	}
}
