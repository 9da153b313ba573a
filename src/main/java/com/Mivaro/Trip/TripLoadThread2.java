package com.Mivaro.Trip;

import java.util.ArrayList;

import com.zalriren.ZalriRenHelper;

/**
 * Reading the t_trip database here keeps it off the caller's thread. The list is discarded when
 * userPoiOverlay is still null.
 */
public class TripLoadThread2 extends Thread {
    final PoiMapActivty activity;

    public TripLoadThread2(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void run() {
        super.run();
        ZalriRenHelper helper = new ZalriRenHelper(this.activity.getApplicationContext(), "t_trip");
        ArrayList poiPoiBeansAll = helper.loadPoiPoiBeans(helper.getReadableDatabase());
        if (this.activity.userPoiOverlay != null) {
            this.activity.userPoiOverlay.setPois(poiPoiBeansAll);
        }

    }
}
