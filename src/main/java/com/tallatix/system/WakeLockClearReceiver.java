/*
 * Releases the keyguard lock and the wake lock when its alarm fires, and schedules that alarm.
 * scheduleClear replaces any pending alarm, so only the latest delay counts.
 */
package com.tallatix.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Clears the screen wake lock and keyguard lock held after unlocking on short
 * timeout.
 */
public class WakeLockClearReceiver extends BroadcastReceiver {

	/**
	 * The component, request code and flags are the same each time, so cancelAlarm matches an
	 * alarm set earlier.
	 */
	private static PendingIntent createAlarmIntent(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context,
				WakeLockClearReceiver.class), 0);
	}

	public static void releaseLocks() {
		KeyguardHelper.reenableKeyguard();
		WakeLockHelper.releaseWakeLock();
	}

	public static synchronized void scheduleClear(Context context, int delay) {
		cancelAlarm(context);

		String logMessage = "Set alarm cancel for " + delay + " seconds";

		AlarmManager alarmService = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The delay is in seconds: 30 gives now plus 30000 ms on the wall clock, waking the device
		// if it is asleep.
		alarmService.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ delay * 1000, createAlarmIntent(context));
	}

	private static synchronized void cancelAlarm(Context context) {
		AlarmManager alarmService = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmService.cancel(createAlarmIntent(context));
	}

	public void onReceive(Context context, Intent intent) {
		KeyguardHelper.reenableKeyguard();
		WakeLockHelper.releaseWakeLock();
	}
}
