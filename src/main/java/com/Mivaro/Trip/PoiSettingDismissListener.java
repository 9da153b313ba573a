/*
 * Releases the activity's create popup on dismiss and clears its reference; a repeated dismiss
 * finds null and does nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiSettingDismissListener implements PopupWindow.OnDismissListener {
	final Plan_PoiActivity activity;

	PoiSettingDismissListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.createPopup != null){
			activity.createPopup.release();
			activity.createPopup = null;
		}
	}
}
