/*
 * Releases the create-trip popup when it closes and clears the activity's reference; the null
 * check makes a repeated dismiss do nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PlanPopupDismissListener implements PopupWindow.OnDismissListener {
	final PlanActivity activity;

	PlanPopupDismissListener(PlanActivity activity) {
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
