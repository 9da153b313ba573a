/*
 * Keeps AlertEditPopup's counter showing how many of 150 characters remain after each edit.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AlertTextWatcher implements TextWatcher {
    final AlertEditPopup popup;

    AlertTextWatcher(AlertEditPopup alerteditpopup)
    {
        this.popup = alerteditpopup;
    }

    /**
     * Returns early once release has nulled the views. For example, 140 characters shows "10".
     * Past 150 the count is not rewritten and keeps the last value shown.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
    	if(null == popup.countView || null == popup.contentEdit) return;
        popup.countView.setVisibility(View.VISIBLE);
		if (popup.contentEdit.getText().length() <= 150) {
			int num = 150 - popup.contentEdit.getText().length();
			popup.countView.setText(num + "");
		}
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
