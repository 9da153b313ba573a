package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegisterReceiver extends BroadcastReceiver {
	final Register activity;

	RegisterReceiver(Register activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.voyago.app.exit.jdoe".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
