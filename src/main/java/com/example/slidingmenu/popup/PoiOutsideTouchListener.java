/*
 * Dismisses PoiEditPopup when a touch lifts above the top of the dadasdasdf view in its content
 * view; every event returns true, so the content view consumes all touches.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

/**
 * 触摸poup外边
 * PoiEditPopup类实现view.setOnTouchListener
 * 触摸手势响应
 */
class PoiOutsideTouchListener implements View.OnTouchListener {
	
	final PoiEditPopup makerpopup;

	PoiOutsideTouchListener(PoiEditPopup poue) {
		makerpopup = poue;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(makerpopup.contentView!=null){
		int heightvew = makerpopup.contentView.findViewById(R.id.dadasdasdf).getTop();
		int yy = (int) event.getY();
		// Only a release counts, so a drag that ends on the form leaves the popup open.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (yy < heightvew) {
				makerpopup.dismiss();
			}
		}
		}
		return true;
		
	}
}
