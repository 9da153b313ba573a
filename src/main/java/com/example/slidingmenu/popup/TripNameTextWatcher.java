/*
 * Shows TripNamePopup's counter with the number of characters left out of 200 after each edit.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TripNameTextWatcher implements TextWatcher {
    final TripNamePopup popup;

    TripNameTextWatcher(TripNamePopup tripnamepopup)
    {
        this.popup = tripnamepopup;
    }

    /**
     * The counter is made visible before nameEdit is checked. For example, 180 characters shows
     * "20". Above 200 the last count stays.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
    	if(null == popup.countView) return;
        popup.countView.setVisibility(View.VISIBLE);
    	if (null == popup.nameEdit) return;
		if (popup.nameEdit.getText().length() <= 200) {
			int num = 200 - popup.nameEdit.getText().length();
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
