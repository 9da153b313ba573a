/*
 * Releases the time picker created by PoiPopupClickListener when it closes, reaching the activity
 * through that listener, and clears the reference.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiPopupDismissListener2 implements PopupWindow.OnDismissListener {
	final PoiPopupClickListener owner;

	PoiPopupDismissListener2(PoiPopupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if(owner.activity.menuHelper != null){
			owner.activity.menuHelper.release();
			owner.activity.menuHelper = null;
		}
	}
}
