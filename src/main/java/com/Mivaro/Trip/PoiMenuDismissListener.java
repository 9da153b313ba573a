/*
 * Releases the activity's edit popup on dismiss and clears its reference; a repeated dismiss finds
 * null and does nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiMenuDismissListener implements PopupWindow.OnDismissListener {
	final Plan_PoiActivity activity;

	PoiMenuDismissListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.editPopup != null){
			activity.editPopup.release();
			activity.editPopup = null;
		}
	}
}
