/*
 * When the route menu closes, sets routeMenuDismissed, restores the map state, then releases and
 * clears any confirmDialog.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class LuDianRouteDismissListener implements PopupWindow.OnDismissListener {
	final LuDianActivity activity;

	LuDianRouteDismissListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onDismiss() {
		activity.routeMenuDismissed = true;
		activity.restoreMapState();
		if (activity.confirmDialog != null) {
			activity.confirmDialog.release();
			activity.confirmDialog = null;

		}

	}
}
