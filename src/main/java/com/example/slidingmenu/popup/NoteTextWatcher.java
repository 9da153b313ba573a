/*
 * Updates NoteEditPopup's counter with the number of characters left out of 150 as the note
 * changes.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class NoteTextWatcher implements TextWatcher {
    final NoteEditPopup popup;
    private final TextView countView;

    NoteTextWatcher(NoteEditPopup notepopup, TextView textview)
    {
        this.popup = notepopup;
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
     * 字数文字改变时的处理
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Works in onTextChanged, so the count reflects the new text, and it returns early once
        // release nulls noteEdit. For example, 120 characters shows "30". Above 150 the last count
        // shown is left in place.
        if(null == countView || null == popup.noteEdit) return;
        countView.setVisibility(View.VISIBLE);
		if (popup.noteEdit.getText().length() <= 150) {
			int num = 150 - popup.noteEdit.getText().length();
			countView.setText(num + "");
		}
    }
}
