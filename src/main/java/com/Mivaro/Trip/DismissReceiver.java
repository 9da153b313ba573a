package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DismissReceiver extends BroadcastReceiver {
	final POIActivityDetail activity;

	DismissReceiver(POIActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.poiactivity.dissmis".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
