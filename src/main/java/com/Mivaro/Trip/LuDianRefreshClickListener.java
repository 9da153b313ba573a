/*
 * With a route player present, hides extraPanel, shows defaultPanel and calls prepareReplay. It
 * then asks the player to prepare a download, passing the tile view's a and b_3 fields. Without a
 * player the click does nothing.
 */
package com.Mivaro.Trip;

import android.view.View;

class LuDianRefreshClickListener implements View.OnClickListener {

	final LuDianActivity activity;

	LuDianRefreshClickListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.routePlayer != null) {
			if (activity.extraPanel != null && activity.extraPanel.getVisibility() == View.VISIBLE) {
				activity.extraPanel.setVisibility(View.GONE);
			}
			if (activity.defaultPanel != null && activity.defaultPanel.getVisibility() == View.GONE) {
				activity.defaultPanel.setVisibility(View.VISIBLE);
			}
			activity.prepareReplay();
			activity.routePlayer.prepareDownload(activity.mapView.getTileView().a,
					activity.mapView.getTileView().b_3);
		}
	}
}
