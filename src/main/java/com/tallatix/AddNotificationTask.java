/*
 * Hands a posted status bar notification through an AsyncTask whose background step only returns
 * the first parameter. Back on the main thread, it builds an entry from that notification with the
 * listener's application context and passes the entry to the listener's dispatcher for display.
 */
package com.tallatix;

import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.tallatix.model.NotificationEntry;
import com.tallatix.model.NotificationHelper;

final class AddNotificationTask extends AsyncTask {
    final NotificationListener listener;
    private AddNotificationTask(NotificationListener notificationListener) {
        super();
        listener = notificationListener;
    }

    /**
     * The byte argument is unused; it only gives a non-private constructor that forwards to the
     * private one.
     */
    AddNotificationTask(NotificationListener notificationListener, byte ignored) {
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
        listener.getDispatcher().handleNotification(entry);
    }
}
