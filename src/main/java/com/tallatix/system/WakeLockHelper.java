/*
 * Holds one wake lock that turns the screen fully on, and replaces any earlier lock on each
 * acquire.
 */
package com.tallatix.system;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.tallatix.PreferenceUtils;

public final class WakeLockHelper {
	private static PowerManager.WakeLock wakeLock = null;

	public static float proximityDistance = 10.0f;

	public static void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public static void acquireWakeLock(Context context) {

		// Acquires when proximityDistance is positive or the proximity preference is off; with a
		// distance of 0 and the preference on, nothing happens.
		if (proximityDistance > 0.0f || !PreferenceUtils
				.getBoolean(context, "pref_display_proximity_sensor")) {
			releaseWakeLock();

			int flags = PowerManager.ACQUIRE_CAUSES_WAKEUP;
			flags |= PowerManager.ACQUIRE_CAUSES_WAKEUP;
			flags |= PowerManager.FULL_WAKE_LOCK;
			flags |= PowerManager.ON_AFTER_RELEASE;

			wakeLock = ((PowerManager) context.getApplicationContext()
					.getSystemService(Context.POWER_SERVICE)).newWakeLock(flags,
					"Wake");
			wakeLock.setReferenceCounted(true);
			// API 17 and up gets a 1000 ms timeout; older releases hold the lock until the alarm
			// scheduled 10 seconds later releases it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				wakeLock.acquire(1000);
			} else {
				wakeLock.acquire();
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				WakeLockClearReceiver.scheduleClear(context, 10);
			}

		}
	}
}
