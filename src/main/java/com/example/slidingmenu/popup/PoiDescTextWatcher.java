/*
 * Shows how many of 150 characters remain in PoiEditPopup2's description field.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class PoiDescTextWatcher implements TextWatcher {
    final PoiEditPopup2 popup;
    private final TextView countView;

    PoiDescTextWatcher(PoiEditPopup2 poieditpopup2, TextView textview)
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
     * Runs as the text changes and stops once release nulls descEdit. For example, 100 characters
     * shows "50". Beyond 150 the counter is not updated and keeps its last value.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    	if(null == countView || null == popup.descEdit) return;
        countView.setVisibility(View.VISIBLE);
		if (popup.descEdit.getText().length() <= 150) {
			int num = 150 - popup.descEdit.getText().length();
			countView.setText(num + "");
		}
    }
}
