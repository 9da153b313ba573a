/*
 * Receives the downloader's per-tile messages on the thread that built it. It finishes the job
 * once successes plus failures equal the queued tile count: it closes the cache, dismisses the
 * dialog, nulls controller.tiles, tells the activity the download succeeded and drops it.
 */
package com.c.a.a.b.tilecache;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.map.tiles.TileCacheManager;

class LuDianCompletionHandler extends Handler {
	final LuDianCacheController controller;
	private final ProgressDialog progressDialog;

	LuDianCompletionHandler(LuDianCacheController controller,
			ProgressDialog progressDialog) {
		this.controller = controller;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			// A null tiles means a cancel or an earlier completion already cleaned up; the return
			// also skips super.handleMessage.
			if (this.controller.tiles != null) {
					if ((!this.controller.cancelled)
						&& (this.controller.downloader.getSuccessCount()
								+ this.controller.downloader.getFailedCount() == this.controller.tiles
								.size())) {
					TileCacheManager.close();
					System.gc();
					// Setting cancelled keeps any later message from repeating this cleanup.
					this.controller.cancelled = true;
					TileCacheManager.close();
					if (this.progressDialog != null) {
						this.progressDialog.dismiss();
						this.progressDialog.cancel();
					}
					this.controller.tiles.clear();
					this.controller.tiles = null;
					if (this.controller.activity != null) {
						this.controller.activity.restoreMapState();
						this.controller.activity.showDownloadSuccess();
						this.controller.activity.releaseDownloader();
						this.controller.activity = null;
					}
				}
			} else {
				return;
			}
		}
		super.handleMessage(msg);
	}
}
