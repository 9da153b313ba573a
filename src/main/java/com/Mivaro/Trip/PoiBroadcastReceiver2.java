/*
 * Receiver for two POI broadcasts. One removes a POI by id; the other records which POI and list
 * index were picked and opens the note input popup.
 */
package com.Mivaro.Trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PoiBroadcastReceiver2 extends BroadcastReceiver {
    final PoiMapActivty activity;

    PoiBroadcastReceiver2(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }


    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals("android.99trip.app.poipoi.remove")) {
            // If the id extra is missing, the value is 0, and it is still passed to removePoi.
            final int id = intent.getIntExtra("id", 0);
            this.activity.removePoi(id);
        }

        if (action.equals("android.basic.trip.poipoi")) {
            this.activity.popupStyle = intent.getIntExtra("poi_id_id", 0);
            this.activity.selectedIndex = intent.getIntExtra("poiindex", 0);
            // A value of 0 means no POI, so no popup opens; selectedIndex is set either way.
            if (this.activity.popupStyle != 0) {
                this.activity.showPoiInputPopup();
            }
        }

    }
}
