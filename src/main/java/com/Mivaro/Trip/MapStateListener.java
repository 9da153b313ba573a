/*
 * Map state callbacks for LuDianActivity. c() refreshes the zoom-dependent views: overlays unless
 * zoom updates are paused, route player tiles, the zoom seek bar, the count text reset to 0 on
 * white, and the edge bars. d() hides the loading view and may raise a low-storage warning, while
 * a(), b() and e() do nothing.
 */
package com.Mivaro.Trip;

import android.graphics.Color;
import android.view.View;

import com.util.CommonUtils;

class MapStateListener implements com.f.a.a.f.a {
	final LuDianActivity activity;
	
	MapStateListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void a() {
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
		if (!activity.zoomUpdatePaused) {
			activity.updateZoomOverlays();
		}
		if (activity.routePlayer != null)
			activity.routePlayer.clearTiles();
        if (activity.zoomSeekBar!=null)
		    activity.zoomSeekBar.setProgress(activity.mapView.getZoomLevel());
		if (activity.countText != null) {
			activity.countText.setBackgroundColor(Color.WHITE);
			activity.countText.setText("0");
		}
		// All four edge views must exist, and the top edge's visibility stands for all four.
		if (activity.edgeTop != null && activity.edgeBottom != null && activity.edgeLeft != null && activity.edgeRight != null) {
			if (activity.edgeTop.getVisibility() == View.VISIBLE) {
				activity.edgeTop.setBackgroundColor(activity.edgeColor);
				activity.edgeBottom.setBackgroundColor(activity.edgeColor);
				activity.edgeLeft.setBackgroundColor(activity.edgeColor);
				activity.edgeRight.setBackgroundColor(activity.edgeColor);
			}

		}
	}

	@Override
	public void d() {
		if (activity.loadingView != null && activity.loadingView.getVisibility() == View.VISIBLE)
			activity.hideLoadingView();

		// warn when free storage drops to 50 or less
		long available = CommonUtils.getAvailableSpaceMb();
		// The warning is shown only while maps are being cached, and nothing here hides it again.
		if (available <= 50) {
			if (activity.isCachingMaps()) {
				if (activity.storageWarningView != null && activity.storageWarningView.getVisibility() == View.GONE) {
					activity.storageWarningView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void e() {

	}

}
