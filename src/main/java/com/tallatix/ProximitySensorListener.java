/*
 * Records the first value of each proximity event in the static WakeLockHelper.proximityDistance,
 * so the latest distance is shared with any code reading that field; accuracy changes are ignored.
 */
package com.tallatix;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tallatix.system.WakeLockHelper;

final class ProximitySensorListener implements SensorEventListener
{

	final BackgroundService backgroundService;

	ProximitySensorListener(BackgroundService service)
	{
		backgroundService = service;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		WakeLockHelper.proximityDistance = event.values[0];
		String msg = "Sensor distance : " + WakeLockHelper.proximityDistance;
	}
}
