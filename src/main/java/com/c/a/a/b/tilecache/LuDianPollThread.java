/*
 * Pings the progress handler with message 0 about once a second, after each sleep, while the
 * dialog is showing. Dismissal by cancel or completion ends the loop, and an interrupt only prints
 * a trace.
 */
package com.c.a.a.b.tilecache;

import android.app.ProgressDialog;
import android.os.Handler;

class LuDianPollThread extends Thread {
	final LuDianCacheController controller;
	private final ProgressDialog progressDialog;
	private final Handler handler;

	LuDianPollThread(LuDianCacheController controller,
			ProgressDialog progressDialog, Handler handler) {
		this.controller = controller;
		this.progressDialog = progressDialog;
		this.handler = handler;
	}

	public void run() {
		while ((this.progressDialog != null)
				&& (this.progressDialog.isShowing())) {
			try {
				sleep(1000L);
				this.handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
