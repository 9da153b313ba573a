/*
 * Background thread that reads the saved POIs from the t_trip database and hands the list to the
 * host activity's track overlay. If the overlay is still null, the list is dropped.
 */
package com.Mivaro.Trip;

import java.util.ArrayList;

import com.zalriren.ZalriRenHelper;

class LocalTripLoadThread extends Thread {
    final Plan_Poi_MapActivity activity;

    LocalTripLoadThread(final Plan_Poi_MapActivity hostActivity) {
        this.activity = hostActivity;
    }

    public void run() {
        super.run();
        ZalriRenHelper helper = new ZalriRenHelper(this.activity.getApplicationContext(), "t_trip");
        ArrayList poiPoiBeansAll = helper.loadPoiPoiBeans(helper.getReadableDatabase());
        if (this.activity.trackOverlay != null) {
            this.activity.trackOverlay.setPois(poiPoiBeansAll);
        }

    }
}
