/*
 * Gives each location fix to the activity while the activity is visible. The locating view slides
 * out and the speed view slides in, each only when it is in the opposite state, so repeated fixes
 * don't restart the animations. The fix is stored in lastLocation before updateLocation runs with
 * CommonUtils.TYPE_DOUBLE.
 */
package com.Mivaro.Trip;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.util.CommonUtils;

class LocationUpdateListener2 implements LocationListener {
    final Plan_Poi_MapActivity activity;
    LocationUpdateListener2(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    public void onLocationChanged(final Location location) {
        // Null fixes, and fixes that arrive while the activity is hidden, are dropped, so
        // lastLocation keeps its old value.
        if ((location == null) || (!activity.visible)) {
            return;
        }
        if (activity.locatingView != null && activity.locatingView.getVisibility() == View.VISIBLE) {
            activity.locatingView.setVisibility(View.GONE);
            activity.locatingView.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),
                    R.anim.push_right_out));
        }

        if (activity.speedView != null && activity.speedView.getVisibility() == View.GONE) {
            activity.speedView.setVisibility(View.VISIBLE);
            activity.speedView.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),
                    R.anim.push_right_in));
        }

        activity.lastLocation = location;
        activity.updateLocation(location, CommonUtils.TYPE_DOUBLE);
    }

    /**
     * Provider and status changes are ignored.
     */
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
