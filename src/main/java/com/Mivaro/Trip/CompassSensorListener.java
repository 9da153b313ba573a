/*
 * Feeds compass readings to LuDianActivity. The first value of each sensor event becomes the
 * compass view's azimuth, and while compass rotation is on, the same value also sets the map
 * bearing through toMapBearing. The display orientation is read once, lazily, and kept in a field.
 */
package com.Mivaro.Trip;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Display;
import android.view.WindowManager;

class CompassSensorListener implements SensorEventListener {
    final LuDianActivity activity;
    private int orientation;
    CompassSensorListener(LuDianActivity a) {
        activity = a;
        orientation = -1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A value of -1 marks the orientation as not yet read, so the window service is queried
        // only on the first event.
        if (orientation < 0) {

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            orientation = defaultDisplay.getOrientation();
        }
        activity.compassView.setAzimuth(event.values[0] + orientation * 0);
        activity.compassView.invalidate();
        if (activity.compassEnabled && activity.rotateWithCompass) {
            // The compass gives way only while the map follows the GPS bearing and the device is
            // moving. At speed 0 the compass still turns the map.
            if (!(activity.followGpsBearing && activity.speed != 0.0f)) {
                activity.mapView.setBearing(activity.toMapBearing(event.values[0]) + orientation * 0);
                activity.mapView.invalidate();
            }
        }
    }

}
