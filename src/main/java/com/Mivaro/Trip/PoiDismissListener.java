/*
 * On dismiss, releases activity.popup and sets it to null; the null check makes a repeated dismiss
 * do nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiDismissListener implements PopupWindow.OnDismissListener {

	final BenDiPlan_PoiActivity activity;

	PoiDismissListener(BenDiPlan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.popup != null) {
			activity.popup.release();
			activity.popup = null;
		}
	}
	
}
