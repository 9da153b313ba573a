/*
 * Clears the current route. It sets routeCleared, releases the player's tiles and drops the
 * player, shows defaultPanel, hides extraPanel, resets countText to "0" and sets zoomUpdatePaused.
 * Both flags are set even when no player exists.
 */
package com.Mivaro.Trip;

import android.view.View;

class LuDianResetClickListener implements View.OnClickListener {
	final LuDianActivity activity;

	LuDianResetClickListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.routeCleared = true;
		if (activity.routePlayer != null) {
			activity.routePlayer.releaseTiles();
			activity.routePlayer = null;
		}
		if (activity.defaultPanel != null && activity.defaultPanel.getVisibility() == View.GONE) {
			activity.defaultPanel.setVisibility(View.VISIBLE);
		}
		if (activity.extraPanel != null && activity.extraPanel.getVisibility() == View.VISIBLE) {
			activity.extraPanel.setVisibility(View.GONE);
		}
		if (activity.countText != null) {
			activity.countText.setText("0");
		}
		activity.zoomUpdatePaused = true;
	}
}
