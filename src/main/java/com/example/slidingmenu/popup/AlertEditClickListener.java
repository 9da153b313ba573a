/*
 * Gives AlertEditPopup's text field a two-step tap behavior, using the clickState field that the
 * popup holds.
 */
package com.example.slidingmenu.popup;

import android.view.View;

class AlertEditClickListener implements View.OnClickListener {
    final AlertEditPopup popup;

    AlertEditClickListener(AlertEditPopup alerteditpopup)
    {
        this.popup = alerteditpopup;
    }

    /**
     * At clickState 1 a tap selects all text and moves to 2. At 2 it puts the caret at the end and
     * moves to 3. After that, or once release has nulled contentEdit, taps are left alone.
     */
    @Override
    public void onClick(View view)
    {
    	if(null != popup.contentEdit){
    		int len = popup.contentEdit.getText().toString().length();
    		if(popup.clickState == 1){
    			popup.contentEdit.setSelection(0, len);
    			popup.clickState = 2;
    		}else if(popup.clickState == 2){
    			popup.clickState = 3;
    			popup.contentEdit.setSelection(len);
    		}
    	}
    	
    }
}
