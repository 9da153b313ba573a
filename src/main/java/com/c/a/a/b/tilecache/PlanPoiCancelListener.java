/*
 * Handles the dialog's Cancel button. It stops the downloader, whose null array then ignores late
 * tiles, and dismisses the dialog so the poll thread exits. It then closes the tile cache and
 * nulls controller.tiles so both handlers return early, and finally notifies and drops the
 * activity.
 */
package com.c.a.a.b.tilecache;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.map.tiles.TileCacheManager;

class PlanPoiCancelListener implements DialogInterface.OnClickListener {
	final PlanPoiCacheController controller;
	private final ProgressDialog progressDialog;

	PlanPoiCancelListener(PlanPoiCacheController controller,
			ProgressDialog progressDialog) {
		this.controller = controller;
		this.progressDialog = progressDialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.controller.downloader.cancel();
		this.progressDialog.dismiss();
		System.gc();
		TileCacheManager.close();
		this.controller.tiles.clear();
		this.controller.tiles = null;
		if (this.controller.activity != null) {
			this.controller.activity.restoreMapState();
			this.controller.activity.releaseDownloader();
			this.controller.activity = null;
		}
	}
}
