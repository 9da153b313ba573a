/*
 * Dismisses ExclamationPopup when a touch is lifted below the bottom edge of Textplace1.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class ExclamationTouchListener implements View.OnTouchListener {
    final ExclamationPopup popup;

    ExclamationTouchListener(ExclamationPopup exclamationpopup)
    {
        this.popup = exclamationpopup;
    }

    /**
     * This compares against the view's bottom and dismisses for a larger Y. With bottom 400,
     * lifting at 600 dismisses and lifting at 200 does not. Always returns true.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(popup.contentView != null)
        {
            int i = popup.contentView.findViewById(R.id.Textplace1).getBottom();
            int j = (int)motionevent.getY();
            if(motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                if(j > i)
                    popup.dismiss();
            }
        }
        return true;
    }
}
