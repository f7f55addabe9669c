/*
 * Starts the repeating reminder for an entry. It cancels any running alarm and reads the repeat
 * count and interval from preferences. It stores these with the entry in ReminderReceiver's static
 * fields, then sets an elapsed-realtime alarm that fires now and every delay milliseconds after
 * that.
 */
package com.tallatix.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tallatix.PreferenceUtils;
import com.tallatix.model.Entry;

public final class ReminderScheduler {
	
	public static void scheduleReminder(final Context context, Entry data){
		ReminderReceiver.cancelAlarm(context);
		// Set before the alarm starts, so the immediate first firing does not show the entry.
		ReminderReceiver.skipNext = true;
		
		String delayString = PreferenceUtils.getString(context, "reminder_delay");
		String timesString =  PreferenceUtils.getString(context, "reminder_times");
		// Integer.parseInt throws NumberFormatException if either preference is not a plain
		// integer.
		int times = Integer.parseInt(timesString);
		int delay = Integer.parseInt(delayString);
		
		ReminderReceiver.repeatCount = times;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, ReminderReceiver.class);
		
    	ReminderReceiver.pendingData = data;
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), delay, pendingIntent);
	}
}
