/*
 * Message handler for DownLoadActivity: a message whose what is 1 calls updateView, and every
 * other message is ignored.
 */
package com.Mivaro.Trip;

import android.os.Handler;
import android.os.Message;

class DownLoadHandler extends Handler {
	final DownLoadActivity downLoadActivity;

	DownLoadHandler(DownLoadActivity downLoadActivity) {
		this.downLoadActivity = downLoadActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			downLoadActivity.updateView();
		}
	}
}
