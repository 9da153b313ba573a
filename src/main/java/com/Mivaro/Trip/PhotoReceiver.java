package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotoReceiver extends BroadcastReceiver {
	final ImageGalleryDemoActivity activity;

	PhotoReceiver(ImageGalleryDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.voyago.app.exit.jdoe".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
