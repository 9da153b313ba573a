/*
 * Receives location fixes for LuDianActivity. While locationUpdatesOn is set, each fix switches
 * the GPS indicator from the off view to the on view with slide animations, is stored as
 * lastLocation, and is passed to onNewLocation with CommonUtils.TYPE_DOUBLE. The provider and
 * status callbacks do nothing.
 */
package com.Mivaro.Trip;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.util.CommonUtils;

class LocationUpdateListener implements LocationListener {
    final LuDianActivity activity;
    LocationUpdateListener(LuDianActivity a) {
        activity = a;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // With updates turned off, a fix is dropped before any view or field changes.
            if (!activity.locationUpdatesOn)
                return;
            // The visibility checks make each animation play only when the state changes, not on
            // every fix.
            if (activity.gpsOffView != null && activity.gpsOffView.getVisibility() == View.VISIBLE) {
                activity.gpsOffView.setVisibility(View.GONE);
                activity.gpsOffView.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_right_out));
            }
            if (activity.gpsOnView != null && activity.gpsOnView.getVisibility() == View.GONE) {
                activity.gpsOnView.setVisibility(View.VISIBLE);
                activity.gpsOnView.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_right_in));
            }
            // lastLocation is updated before onNewLocation is called.
            activity.lastLocation = location;
            activity.onNewLocation(location, CommonUtils.TYPE_DOUBLE);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


}
