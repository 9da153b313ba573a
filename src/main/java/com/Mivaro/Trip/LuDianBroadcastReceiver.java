/*
 * Handles two broadcast actions for LuDianActivity. The remove action passes the id extra,
 * defaulting to 0, to removePoi. The poi action stores poi_id_id and poiindex, then calls showPoi
 * only when the id is nonzero.
 */
package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LuDianBroadcastReceiver extends BroadcastReceiver {
	final LuDianActivity activity;

	LuDianBroadcastReceiver(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.99trip.app.poipoi.remove")) {
			int i = intent.getIntExtra("id", 0);
			activity.removePoi(i);
		}
		if (action.equals("android.basic.trip.poipoi")) {
			activity.poiId = intent.getIntExtra("poi_id_id", 0);
			activity.poiIndex = intent.getIntExtra("poiindex", 0);
			if (activity.poiId != 0) {
				activity.showPoi();
			}
		}
	}
}
