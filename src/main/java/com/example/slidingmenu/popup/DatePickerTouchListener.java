/*
 * Dismisses the DatePickerPopup when a touch is released at a y position, within the touched view,
 * above the top of the view with id Textplace1.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class DatePickerTouchListener implements View.OnTouchListener {

	final DatePickerPopup owner;

	DatePickerTouchListener(DatePickerPopup popup) {

		owner = popup;

	}

	@Override
	 public boolean onTouch(View v, MotionEvent event) {

	        // Dismiss the popup when a touch is released above the dialog content
	        if (owner.rootView != null) {

	            // Looked up on every touch, since release() may have nulled rootView.
	            int fl_inner_bottom = owner.rootView.findViewById(R.id.Textplace1)
	                    .getTop();

	            int y = (int) event.getY();

	            if (event.getAction() == MotionEvent.ACTION_UP
	                    && y < fl_inner_bottom) {

	                owner.dismiss();

	            }
	        }

	        // Returns true in every case, including after release(), so the touch is always
	        // reported as consumed.
	        return true;


	}


}
