/*
 * Passes compass sensor readings to the activity's compass view and, when the activity's flags
 * allow it, to the map bearing. The first value of each event is the azimuth. For the map it first
 * goes through smoothHeading.
 */
package com.Mivaro.Trip;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.WindowManager;

class CompassSensorListener2 implements SensorEventListener {
    final Plan_Poi_MapActivity activity;
    private int rotation;

    CompassSensorListener2(Plan_Poi_MapActivity activity) {
        this.activity = activity;
        rotation=-1;

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // rotation starts at -1, so the display orientation is read once, on the first event, and
        // then kept.
        if (rotation < 0) {
            WindowManager wManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            rotation = wManager.getDefaultDisplay().getOrientation();
        }

        // the display rotation is read but currently not applied
        activity.compassView.setAzimuth(event.values[0] + rotation * 0);
        activity.compassView.invalidate();
        // The map turns only when compass and north-up are both on, and either
        // driving-direction-up is off or compassOffset is exactly 0.0.
        if (activity.compassEnabled && activity.northDirectionUp
                && (!activity.drivingDirectionUp || activity.compassOffset == 0.0f)) {
            final float bearing = activity.smoothHeading(event.values[0]) + rotation * 0;
            activity.mapView.setBearing(bearing);
            activity.mapView.invalidate();
        }

    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
