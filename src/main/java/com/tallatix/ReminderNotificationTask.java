/*
 * Repeats the AsyncTask hand-off for a status bar notification whose entry should be cleared. Back
 * on the main thread, it rebuilds the entry and cancels the reminder alarm when the entry matches
 * ReminderReceiver's pending data. It then asks the dispatcher to remove matching banners or
 * widget items.
 */
package com.tallatix;

import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.tallatix.model.NotificationEntry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.reminder.ReminderReceiver;

final class ReminderNotificationTask extends AsyncTask {
    final NotificationListener listener;
    private ReminderNotificationTask(NotificationListener notificationListener) {
        super();
        listener = notificationListener;
    }

    ReminderNotificationTask(NotificationListener notificationListener, byte ignored) {
        this(notificationListener);
    }

    protected final Object doInBackground(Object params[]) {
        StatusBarNotification notifications[] = (StatusBarNotification[])params;
        return notifications[0];
    }

    protected final void onPostExecute(Object result) {
        StatusBarNotification statusBarNotification = (StatusBarNotification)result;
        super.onPostExecute(statusBarNotification);
        NotificationEntry entry = NotificationHelper.createEntry(listener.getApplicationContext(), null, statusBarNotification);
        // createEntry can give null; then no alarm is cancelled and nothing is removed.
        if(entry != null) {
            // The alarm is cancelled only for notification entries similar to the pending reminder
            // data; a null pendingData skips the comparison.
            if(ReminderReceiver.pendingData != null && entry.isNotification() && entry.isSimilar(ReminderReceiver.pendingData))
                ReminderReceiver.cancelAlarm(listener.appContext);
            listener.getDispatcher().removeMatchingNotifications(entry);
        }
    }
}
