package com.api;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.Toast;

import com.Mivaro.Trip.R;

class ShakeSensorListener implements SensorEventListener {

	final ShakeShareHelper owner;

	ShakeSensorListener(ShakeShareHelper shakeShareHelper) {
		owner = shakeShareHelper;
	}

	@Override
	public void onSensorChanged(SensorEvent e) {
		int sensorType = e.sensor.getType();
		float[] values = e.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// 15 on any axis is well above gravity alone (about 9.8), so a phone at rest does not
			// trigger a share.
			if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math
					.abs(values[2]) > 15)) {

				if (owner.shakeEnabled) {
					owner.vibrator.vibrate(100);
					try {
						owner.share();
					} catch (Exception e1) {
						Toast toast = Toast
								.makeText(
										owner.activity.getApplicationContext(),
										R.string.zaiyici, Toast.LENGTH_SHORT);
						toast.show();
					}

				}

				// Cleared even when sharing was off or failed, so later shakes do nothing until
				// enableShake runs again.
				owner.shakeEnabled = false;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
