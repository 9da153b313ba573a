/*
 * On a finger-down event, plays the fragment's shake animation on the grid cell it was made for.
 */
package com.bean;

import android.view.MotionEvent;
import android.view.View;

class ScaleTouchListener implements View.OnTouchListener {

	 ScaleTouchListener(ContinentGridAdapter adapter,View view){
		 
		 this.adapter=adapter;
		 this.view = view;
	  } 
  
	final ContinentGridAdapter adapter;
	private final View view;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.startAnimation(adapter.guideFragment.createShakeAnimation(1.0F, 1.0F));
		}
	    // Returning false leaves the touch unconsumed, so click handling on the cell still runs.
	    return false;
	}

}
