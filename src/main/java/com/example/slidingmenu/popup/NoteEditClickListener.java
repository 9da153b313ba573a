/*
 * Gives NoteEditPopup's note field a select-all first tap and a caret-to-end second tap.
 */
package com.example.slidingmenu.popup;

import android.view.View;

class NoteEditClickListener implements View.OnClickListener {
    final NoteEditPopup popup;

    NoteEditClickListener(NoteEditPopup notepopup)
    {
        this.popup = notepopup;
    }

    /**
     * clickState goes from 1 to 2 to 3 and stays there. At 3, or after release nulls noteEdit,
     * taps are left alone.
     */
    @Override
    public void onClick(View view)
    {
    	if(null != popup.noteEdit){
    		int len = popup.noteEdit.getText().toString().length();
    		if(popup.clickState == 1){
    			popup.noteEdit.setSelection(0, len);
    			popup.clickState = 2;
    		}else if(popup.clickState == 2){
    			popup.clickState = 3;
    			popup.noteEdit.setSelection(len);
    		}
    	}
    }
}
