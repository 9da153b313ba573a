/*
 * Releases the activity's confirm popup on dismiss and clears its reference; a repeated dismiss
 * finds null and does nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiSearchDismissListener implements PopupWindow.OnDismissListener {
	final Plan_PoiActivity activity;

	PoiSearchDismissListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.confirmPopup != null){
			activity.confirmPopup.release();
			activity.confirmPopup = null;
		}
	}
}
