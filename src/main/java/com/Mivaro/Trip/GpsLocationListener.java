/*
 * Location listener that, while the map screen is resumed, swaps the locating hint for the speed
 * display with slide animations and passes each fix to the activity. The provider and status
 * callbacks do nothing.
 */
package com.Mivaro.Trip;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.util.CommonUtils;

class GpsLocationListener implements android.location.LocationListener {
    final PoiMapActivty activity;

    GpsLocationListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void onLocationChanged(final Location location) {
        // Fixes arriving while the screen is not resumed are dropped, so pendingLocation keeps the last
        // fix seen while resumed.
        if (location != null && this.activity.pageVisible) {
            // Each view changes only when it is in the opposite state, so each animation plays
            // once, on the first fix that finds the view in that state.
            if (this.activity.locatingText != null && this.activity.locatingText.getVisibility() == View.VISIBLE) {
                this.activity.locatingText.setVisibility(View.GONE);
                this.activity.locatingText.setAnimation(
                        AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.push_right_out));
            }

            if (this.activity.speedText != null && this.activity.speedText.getVisibility() == View.GONE) {
                this.activity.speedText.setVisibility(View.VISIBLE);
                this.activity.speedText.setAnimation(
                        AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.push_right_in));
            }

            this.activity.pendingLocation = location;
            // The fix is stored before updateLocation is called, so pendingLocation already
            // matches when it runs; CommonUtils.TYPE_DOUBLE is passed as the type argument.
            this.activity.updateLocation(location, CommonUtils.TYPE_DOUBLE );
        }

    }

    public void onProviderDisabled(final String value) {
    }

    public void onProviderEnabled(final String value) {
    }

    public void onStatusChanged(final String providerName, final int status, final Bundle extras) {
    }
}
