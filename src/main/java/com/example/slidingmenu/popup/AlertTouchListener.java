/*
 * Dismisses AlertEditPopup when a touch ends above the pop_layout panel in its content view.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class AlertTouchListener implements View.OnTouchListener {
    final AlertEditPopup popup;

    AlertTouchListener(AlertEditPopup alerteditpopup)
    {
        this.popup = alerteditpopup;
    }

    /**
     * The event Y and the panel's top are both in content view coordinates; action 1 is ACTION_UP.
     * With top 300, lifting at 120 dismisses. Always returns true, so the touch is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(popup.contentView != null)
        {
            int i = popup.contentView.findViewById(R.id.pop_layout).getTop();
            int j = (int)motionevent.getY();
            if(motionevent.getAction() == 1)
            {
                if(j < i)
                    popup.dismiss();
            }
        }
        return true;
    }
}
