/*
 * Releases the activity's time popup on dismiss and clears its reference; a repeated dismiss finds
 * null and does nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiFilterDismissListener implements PopupWindow.OnDismissListener {
	final Plan_PoiActivity activity;

	PoiFilterDismissListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.timePopup != null){
			activity.timePopup.release();
			activity.timePopup = null;
		}
	}
}
