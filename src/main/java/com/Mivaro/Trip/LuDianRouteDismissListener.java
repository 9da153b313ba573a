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
		activity.restoreRoute();
		if (activity.routeMenu != null) {
			activity.routeMenu.release();
			activity.routeMenu = null;

		}

	}
}
