/*
 * Dismisses the page selector when a press lands above the Textplace1 view in its content; every
 * touch is consumed.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class PageSelectTouchListener implements View.OnTouchListener {
    final PageSelectWindow owner;

    PageSelectTouchListener(PageSelectWindow window) {
        this.owner = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.contentView != null) {
            View viewById = owner.contentView.findViewById(R.id.Textplace1);
            int t1 = viewById.getTop();
            // 获取y 轴的点击点与解落的点做对比

            int y = (int) event.getY();

            // Only the down event is checked, so a drag that starts below the view never
            // dismisses.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (y < t1) {
                    owner.dismiss();
                }
            }
        }

        return true;
    }
}
