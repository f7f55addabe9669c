/*
 * Keeps the proximity preference and the background service's sensor registration in step: turning
 * it on stores true and registers the shared listener for the default proximity sensor at UI rate,
 * while turning it off stores false and unregisters it.
 */
package com.tallatix.preference;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.Preference;

import com.tallatix.BackgroundService;
import com.tallatix.PreferenceUtils;

final class ProximitySensorToggleListener implements Preference.OnPreferenceChangeListener {
	ProximitySensorToggleListener(
			AdvancedPreferenceActivity advancedPreferenceActivity) {
		this.activity = advancedPreferenceActivity;
	}

	final AdvancedPreferenceActivity activity;

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		// The value is compared by its text, so a Boolean true and the string "true" both enable
		// it.
		if (value.toString().equals("true")) {
			PreferenceUtils.putBoolean(activity.appContext, "pref_display_proximity_sensor", true);
			BackgroundService.sensorManager.registerListener(BackgroundService.sensorListener,
                    BackgroundService.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_UI);
		} else {
			PreferenceUtils.putBoolean(activity.appContext, "pref_display_proximity_sensor", false);
			BackgroundService.sensorManager.unregisterListener(BackgroundService.sensorListener);
		}
        return true;
	}
}
