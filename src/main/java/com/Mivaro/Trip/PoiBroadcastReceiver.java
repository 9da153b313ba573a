package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PoiBroadcastReceiver extends BroadcastReceiver {
    final Plan_Poi_MapActivity activity;
    PoiBroadcastReceiver(Plan_Poi_MapActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.99trip.app.poipoi.remove")) {
            // A missing id extra yields 0, which is still passed to removePoi.
            int id = intent.getIntExtra("id", 0);
            activity.removePoi(id);
        }
        if (action.equals("android.basic.trip.poipoi")) {
            activity.menuType = intent.getIntExtra("poi_id_id", 0);
            activity.selectedIndex = intent.getIntExtra("poiindex", 0);
            // A menuType of 0, including a missing extra, means no place was chosen, so no menu
            // opens. selectedIndex still defaults to 0.
            if (activity.menuType != 0) {
                activity.showMenuPopup();
            }
        }
    }
}
