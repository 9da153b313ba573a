/*
 * Detects a rightward swipe on the continent grid and closes the host's menu; the coordinates and
 * state are kept in ContinentFragment fields.
 */
package com.liu.plan;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.SousuoGuiji;

class SwipeTouchListener implements View.OnTouchListener {

    final ContinentFragment owner;

    SwipeTouchListener(ContinentFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        int i = paramMotionEvent.getAction();
        float f1 = paramMotionEvent.getX();
        float f2 = paramMotionEvent.getY();
        switch (i) {
            // Action codes: 0 is down, 2 is move, 1 is up.
            case 0:
                owner.touchState = 0;
                owner.downX = f1;
                owner.downY = f2;
                break;
            case 2:
                owner.moveX = f1;
                owner.moveY = f2;
                float f3 = Math.abs(owner.moveX - owner.downX);
                float f4 = Math.abs(owner.moveY - owner.downY);
                // A swipe needs more than 50 px to the right and under 35 px vertical drift: down
                // at (100, 200) and a move to (160, 220) give 60 and 20, which triggers it.
                if ((owner.moveX > owner.downX) && (f3 > 50.0F) && (f4 < 35.0F)) {
                    owner.touchState = 1;

                    SousuoGuiji localSousuoGuiji = (SousuoGuiji) owner.getActivity();
                    localSousuoGuiji.closeMenu();
                }
                break;
            case 1:
                if (owner.touchState != 1)
                    break;
                // Consumes the up event after a swipe so the grid does not treat it as a tap.
                return true;
        }
        return false;
    }
}
