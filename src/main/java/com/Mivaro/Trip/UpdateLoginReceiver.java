package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateLoginReceiver extends BroadcastReceiver {
	final UpdateLoginView activity;

	UpdateLoginReceiver(UpdateLoginView activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.voyago.app.exit.jdoe".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
