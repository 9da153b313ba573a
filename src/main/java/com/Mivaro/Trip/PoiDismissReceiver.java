package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PoiDismissReceiver extends BroadcastReceiver {
	final Plan_PoiActivity activity;

	PoiDismissReceiver(Plan_PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.download.plan.poi.dismiss".equals(intent.getAction())) {
			activity.onRefresh();
		}
	}
}
