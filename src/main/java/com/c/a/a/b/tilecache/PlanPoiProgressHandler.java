/*
 * Rewrites the dialog text from the downloader's counters on each poll ping, filling
 * progressPattern with {0} successes, {1} queued tiles, {2} KB downloaded and {3} failures.
 */
package com.c.a.a.b.tilecache;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.text.MessageFormat;

class PlanPoiProgressHandler extends Handler {
	final PlanPoiCacheController controller;
	private final ProgressDialog progressDialog;

	PlanPoiProgressHandler(PlanPoiCacheController controller,
			ProgressDialog progressDialog) {
		this.controller = controller;
		this.progressDialog = progressDialog;
	}

	public void handleMessage(Message msg) {
		// Skipped once tiles is null, after a cancel or completion.
		if (this.controller.tiles != null) {
			String message = MessageFormat.format(this.controller.progressPattern,
					this.controller.downloader.getSuccessCount(),
					this.controller.tiles.size(),
					this.controller.downloader.getDownloadedKb(),
					this.controller.downloader.getFailedCount());
			this.progressDialog.setMessage(message);
		}
	}
}
