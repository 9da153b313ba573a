/*
 * When the detail popup closes, releases activity.detailPopup and sets it to null; a null popup is
 * left alone.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class LuDianPopupDismissListener implements PopupWindow.OnDismissListener {

	final LuDianActivity activity;

	LuDianPopupDismissListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onDismiss() {
		if (activity.detailPopup != null) {
			activity.detailPopup.release();
			activity.detailPopup = null;
		}

	}
}
