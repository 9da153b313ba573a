/*
 * Shows how many of 15 characters remain in PoiEditPopup2's name field.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class PoiNameTextWatcher implements TextWatcher {
    final PoiEditPopup2 popup;
    private final TextView countView;

    PoiNameTextWatcher(PoiEditPopup2 poieditpopup2, TextView textview)
    {
        this.popup = poieditpopup2;
        countView = textview;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Returns early after release nulls nameEdit. For example, 9 characters shows "6". From 16
     * characters on, the counter keeps whatever it showed last, so it never goes negative.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    	if(null == countView || null == popup.nameEdit) return;
        countView.setVisibility(View.VISIBLE);
		if (popup.nameEdit.getText().length() <= 15) {
			int num = 15 - popup.nameEdit.getText().length();
			countView.setText(num + "");
		}
    }
}
