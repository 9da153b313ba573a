/*
 * Dismisses the popup when a touch is released above the top of its Textplace1 view; releases at
 * or below that line leave it open.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class DismissTouchListener implements View.OnTouchListener {
	final LanguagePopup popup;
	DismissTouchListener(LanguagePopup popup){
		this.popup=popup;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(popup.contentView!=null)  
		{
			int menutop = popup.contentView.findViewById(R.id.Textplace1).getTop();
			
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < menutop) {
				  //it could be dismiss
					popup.dismiss();
				}

			}  
			// Both branches return true, so every touch on the content view is consumed.
			return true;
		}   
		else 
			return true;  
	}
}
