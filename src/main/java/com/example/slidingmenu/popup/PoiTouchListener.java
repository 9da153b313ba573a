/*
 * Dismisses PoiEditPopup2 when a touch is lifted above the nihaoaaara view in its content view.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class PoiTouchListener implements View.OnTouchListener {
    final PoiEditPopup2 popup;

    PoiTouchListener(PoiEditPopup2 poieditpopup2)
    {
        this.popup = poieditpopup2;
    }

    /**
     * Compares the lift Y with that view's top: with top 300, lifting at 40 dismisses. Once
     * release nulls contentView it does nothing. Always returns true.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(popup.contentView != null)
        {
            int i = popup.contentView.findViewById(R.id.nihaoaaara).getTop();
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
