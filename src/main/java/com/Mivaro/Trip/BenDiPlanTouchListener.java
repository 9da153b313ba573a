/*
 * Hides the city list when a touch drags down more than 80 px while also moving over 5 px
 * sideways, and consumes the ACTION_UP of such a gesture.
 */
package com.Mivaro.Trip;

import android.view.MotionEvent;
import android.view.View;

class BenDiPlanTouchListener implements View.OnTouchListener {
	final BenDiPlan_PoiActivity activity;
	BenDiPlanTouchListener(BenDiPlan_PoiActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventAction = event.getAction();
		float downX = event.getX(), downY = event.getY();
		switch (eventAction) {

		case MotionEvent.ACTION_DOWN: {
			// touchX holds the down X and downX the down Y; on a move, touchY and downY hold the
			// current X and Y.
			activity.index = 0;
			activity.touchX = downX;
			activity.downX = downY;
			break;
		}

		case MotionEvent.ACTION_UP: {
			if(activity.index == 1){
				return true;
			}
			else
				return false;
		}

		case MotionEvent.ACTION_MOVE: {

			activity.touchY = downX;
			activity.downY = downY;

			float fY = activity.touchY - activity.touchX, fX = activity.downY - activity.downX;

			// Example: down at (100, 200) and a move to (110, 300) give fY 10 and fX 100, so index
			// becomes 1 and the list hides.
			if (activity.downY > activity.downX && (Math.abs(fY) > 5 && Math.abs(fX) > 80)) { // 往下滑动
				activity.index = 1;
				activity.cityList.setVisibility(View.GONE);
			}

			break;
		}
		}
		
		return false;
	}	
}
