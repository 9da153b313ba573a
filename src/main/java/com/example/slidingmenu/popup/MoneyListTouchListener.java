/*
 * Dismisses the MoneyListPopup when a touch is released at a y position, within the touched view,
 * above the top of the view with id Textplace1.
 */
package com.example.slidingmenu.popup;

import android.view.MotionEvent;
import android.view.View;

import com.Mivaro.Trip.R;

class MoneyListTouchListener implements View.OnTouchListener {

	final MoneyListPopup owner;

	MoneyListTouchListener(MoneyListPopup popup) {

		owner = popup;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// 判断是否点击了框框以外的区域，点击的区域不包括框框中的button区域，
		// 因此除了Button以外的区域不会收到点击事件，点击到button区域
		// 点击到button也会被window检测到的。
		if (owner.rootView != null) {

            // Looked up on every touch, since release() may have nulled rootView.
            int fl_inner_bottom = owner.rootView.findViewById(R.id.Textplace1)
                    .getTop();

            int y = (int) event.getY();

            if (event.getAction() == MotionEvent.ACTION_UP
                    && y < fl_inner_bottom) {

                owner.dismiss();

            }
        }

		// Returns true in every case, including after release(), so the touch is always reported
		// as consumed.
		return true;

	}

}
