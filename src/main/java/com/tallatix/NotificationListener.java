package com.tallatix;

import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.tallatix.system.AppStateHelper;

/**
 * Notification listener that queues added and removed notifications as background tasks, gated by
 * the lock screen state.
 */
public class NotificationListener extends NotificationListenerService {

    /**
     * Singleton instance
     */
    protected static NotificationListener instance = null;

    /**
     * Application's context
     */
    Context appContext;
    
    /**
     * Returns the last created listener of this class
     */
    public static NotificationListener getInstance() {
        return instance;
    }

    /**
     * Method for passing over a packed notification to the main service
     */
    protected final NotificationHandler getDispatcher() {
        return NotificationHandler.getInstance(appContext);
    }

    /**
     * When the listener starts to function
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is replaced on every onCreate, so getInstance returns the listener
        // created last, or null before any is created.
        instance = this;
        appContext = getApplicationContext();
    }

    /**
     * When a new notification comes in
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Creating a task for adding the posted notification
        String msg = "Notification posted : " + sbn;
        // Only go on when one of the service's running conditions holds
        if ((AppStateHelper.isLockscreenActive(appContext)
            		|| (AppStateHelper.isLockscreenEnabled(appContext)))
            || ((AppStateHelper.isLockscreenDisabled(appContext)
        				&& AppStateHelper.isAnyLockEnabled(appContext))))
            new AddNotificationTask(this, (byte) 0).execute(new StatusBarNotification[]{sbn});
    }

    /**
     * When a pending notification is dismissed, removed or otherwise
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Creating a task for removing the posted notification
        String msg = "Notification removed : " + sbn;
        // Only go on when one of the service's running conditions holds
        if ((AppStateHelper.isLockscreenActive(appContext)
            		|| (AppStateHelper.isLockscreenEnabled(appContext)))
            || ((AppStateHelper.isLockscreenDisabled(appContext)
        				&& AppStateHelper.isAnyLockEnabled(appContext))))
            new ReminderNotificationTask(this, (byte) 0).execute(new StatusBarNotification[]{sbn});
    }

}
