/*
 * Releases the activity's price popup on dismiss and clears its reference; a second dismiss finds
 * null and does nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiDetailDismissListener implements PopupWindow.OnDismissListener {
	final Plan_PoiActivity activity;

	PoiDetailDismissListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.pricePopup != null){
			activity.pricePopup.release();
			activity.pricePopup = null;
		}
	}
}
