/*
 * Tracks one touch gesture in fields of Plan_PoiActivity. Down records the start point and clears
 * pendingCount. Each move records the latest point and checks it against the swipe thresholds. Up
 * consumes the event only when a swipe was seen during that gesture.
 */
package com.Mivaro.Trip;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides activity.cityList on a downward swipe and keeps the swipe state on the activity.
 */
class SwipeHideTouchListener implements View.OnTouchListener
{
    final Plan_PoiActivity activity;
    
   SwipeHideTouchListener(Plan_PoiActivity activity){
        this.activity=activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();
        float currentX = event.getX();
        float currentY = event.getY();

        switch(action)
        {
        case MotionEvent.ACTION_DOWN:
            activity.pendingCount = 0;
            activity.touchX = currentX;
            activity.touchY = currentY;
            break;

        case MotionEvent.ACTION_MOVE:
            activity.lastX = currentX;
            activity.lastY = currentY;
            float dx = Math.abs(activity.lastX - activity.touchX);
            float dy = Math.abs(activity.lastY - activity.touchY);

             // A move counts only when it is below the start point, more than 5 px sideways and
             // more than 80 px down. From (100,100) to (110,190) gives dx 10 and dy 90, which
             // hides cityList. A purely vertical drag has dx 0 and never counts.
             if(activity.lastY > activity.touchY && (dx > 5) && (dy > 80))
            {
                activity.pendingCount = 1;
                activity.cityList.setVisibility(View.GONE);
            }
            break;

        case MotionEvent.ACTION_UP:

             // Returning true on up only after a swipe keeps that release from reaching the view's
             // own touch handling, such as a click. Every other event returns false.
             if(activity.pendingCount == 1)
            {
                return true;
            }
            break;
        }
        return false;
    }

}
