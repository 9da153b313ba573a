/*
 * On each touch release, flips helpButton between GONE and VISIBLE; any other visibility becomes
 * GONE.
 */
package com.Mivaro.Trip;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸抬起时切换帮助按钮的显示状态
 */
class RegisterTouchListener implements View.OnTouchListener {

	final Register registerActivity;
	
	RegisterTouchListener(Register activity){
		
		registerActivity = activity;
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// 1 is MotionEvent.ACTION_UP; every path returns false, so the event is not consumed.
		if(1 == event.getAction()){
			
			if(registerActivity.helpButton != null){
				
				if(registerActivity.helpButton.getVisibility() == View.GONE){
					
					registerActivity.helpButton.setVisibility(View.VISIBLE);
					return false;
					
				}
				
				registerActivity.helpButton.setVisibility(View.GONE);
				
			}
			
		}
		
		return false;
		
	}
	
}
