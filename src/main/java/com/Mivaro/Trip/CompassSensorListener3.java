/*
 * Sensor listener that passes each reading to the host activity's compass view and, when the
 * activity's flags allow, turns the map's bearing to a smoothed heading. The display orientation
 * is read once, on the first event, and then cached.
 */
package com.Mivaro.Trip;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.WindowManager;

class CompassSensorListener3 implements SensorEventListener {
    final PoiMapActivty activity;
    /**
     * -1 means the orientation has not been read yet; getOrientation returns zero or more, so one
     * read is enough.
     */
    private int displayRotation;

    CompassSensorListener3(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
        this.displayRotation = -1;
    }

    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    public void onSensorChanged(final SensorEvent event) {
        if (this.displayRotation < 0) {
            final WindowManager manager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            this.displayRotation = manager.getDefaultDisplay().getOrientation();
        }

        // event.values[0] goes to the compass view as its azimuth, and invalidate schedules a
        // redraw.
        this.activity.compassView.setAzimuth(this.displayRotation * 0 + event.values[0]);
        this.activity.compassView.invalidate();
        // The map is rotated only when the compass and northDirectionUp are both on, and either
        // drivingDirectionUp is off or azimuth is exactly 0.
        if (this.activity.compassEnabled && this.activity.northDirectionUp
                && (!this.activity.drivingDirectionUp || (double) this.activity.azimuth == 0.0D)) {
            this.activity.mapView.setBearing(this.displayRotation * 0 + this.activity.smoothHeading(event.values[0]));
            this.activity.mapView.invalidate();
        }

    }
}
