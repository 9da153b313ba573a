package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchReceiver extends BroadcastReceiver {
	final SousuoGuiji activity;

	SearchReceiver(SousuoGuiji activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.remove.view.at.plan".equals(intent.getAction())) {
			activity.loadLastTrip();
		}
	}
}
