/*
 * When the poi popup closes, releases it and resets poiId to 0 and poiIndex to -1; if poiPopup is
 * already null, nothing changes.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class LuDianFilterDismissListener implements PopupWindow.OnDismissListener {
	final LuDianActivity activity;

	LuDianFilterDismissListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onDismiss() {
		if (activity.poiPopup != null) {
			activity.poiPopup.release();
			activity.poiPopup = null;
			activity.poiId = 0;
			activity.poiIndex = -1;
		}
	}
}
