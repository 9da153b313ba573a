/*
 * Dismisses NoteEditPopup when a touch is lifted above Textplace1 in its content view.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class NoteTouchListener implements View.OnTouchListener {
    final NoteEditPopup popup;

    NoteTouchListener(NoteEditPopup notepopup)
    {
        this.popup = notepopup;
    }

    /**
     * Compares the lift Y with the view's top, both in content view coordinates. With top 200,
     * lifting at 50 dismisses. Every touch returns true and is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(popup.contentView != null)
        {
            int i = popup.contentView.findViewById(R.id.Textplace1).getTop();
            int j = (int)motionevent.getY();
            if(motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                if(j < i)
                    popup.dismiss();
            }
        }
        return true;
    }
}
