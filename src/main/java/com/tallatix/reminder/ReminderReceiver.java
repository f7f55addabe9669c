/*
 * Repeats a reminder for one entry on an alarm. ReminderScheduler fills the static fields and
 * starts the alarm, and each broadcast then either skips, shows the entry again, or stops the
 * alarm once the count runs out.
 */
package com.tallatix.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallatix.NotificationHandler;
import com.tallatix.model.Entry;

public class ReminderReceiver extends BroadcastReceiver {

	public static Entry pendingData = null;
	public static boolean skipNext = false;
	public static int repeatCount;

	/**
	 * Builds a PendingIntent for the same component with request code 0, the one the scheduler
	 * uses, so AlarmManager.cancel removes that alarm.
	 */
	public static void cancelAlarm(Context context) {
		Intent intent = new Intent(context, ReminderReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The first broadcast is swallowed because the alarm starts at the current time. With
		// repeatCount 2, the later firings show, show, and then cancel.
		if (skipNext) {
			skipNext = false;
		} else {
			if (repeatCount == 0) {
				skipNext = true;
				cancelAlarm(context);
			} else {
				pendingData.dismiss();
				NotificationHandler.getInstance(context).handleNotification(pendingData);
				repeatCount--;
			}
		}
	}
}
