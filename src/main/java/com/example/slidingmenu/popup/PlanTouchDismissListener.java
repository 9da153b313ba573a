/*
 * Closes the money plan window when a touch is released above the Textplace1 view; every touch is
 * consumed.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class PlanTouchDismissListener implements View.OnTouchListener {
    final MoneyPlanWindow owner;

    PlanTouchDismissListener(MoneyPlanWindow window) {
        this.owner = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.contentView != null) {
            View viewById = owner.contentView.findViewById(R.id.Textplace1);
            int t1 = viewById.getTop();
            // 获取y 轴的点击点与解落的点做对比

            int y = (int) event.getY();
            // Action 1 is MotionEvent.ACTION_UP, so this window closes on release, while the page
            // selector closes on press.
            if (event.getAction() == 1) {
                if (y < t1) {
                    owner.dismiss();
                }
            }
        }
        return true;
    }
}
