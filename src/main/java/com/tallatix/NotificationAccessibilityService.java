package com.tallatix;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.tallatix.model.NotificationEntry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.system.AppStateHelper;
import com.tallatix.ui.ToastHelper;

/**
 * Accessibility service that turns notification events into entries and hands them to
 * NotificationHandler.
 */
public class NotificationAccessibilityService extends AccessibilityService {

    /** Application context */
    protected Context appContext;

    /**
     * Acquire a notification from an Accessibility event
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event)
    {
        // Describe the received event
        String msg = "Accessibility event received : " + event.toString();
        // Every event overwrites the application context set in onCreate with the service itself,
        // so later calls use the service as context.
        appContext = this;

        // Only go on when one of the service's running conditions holds
        if (!(AppStateHelper.isLockscreenActive(appContext)
                || AppStateHelper.isLockscreenEnabled(appContext)
                || (AppStateHelper.isLockscreenDisabled(appContext)
                        && AppStateHelper.isAnyLockEnabled(appContext))))
        	return;

        // Create a notification entry
        NotificationEntry notif = NotificationHelper.createEntry(appContext, event, null);
        // Pass it over to the dispatcher
        NotificationHandler.getInstance(appContext).handleNotification(notif);
    }

    @Override
    public void onInterrupt() {}

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * On SDK levels below ICE_CREAM_SANDWICH the service configuration is built here at runtime;
     * on newer levels it is left to the platform.
     */
    @Override
    public void onServiceConnected()
    {
        /**
         * This code is only needed below ICE_CREAM_SANDWICH
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();

            // Set the type of events that this service wants to listen to.
            // Others won't be passed to this service.
            info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;

            // Set the type of feedback your service will provide
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

            // Deliver events without delay
            info.notificationTimeout = 0;

            // Start from the default flags
            info.flags = AccessibilityServiceInfo.DEFAULT;

            // Include not important views
            info.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

            // The configuration takes effect only once it is passed to setServiceInfo.
            setServiceInfo(info);
        }

        // Show a toast once the service is connected
        ToastHelper.showToast(appContext, appContext.getString(StringIds.serviceConnectedTitle),
                appContext.getString(StringIds.serviceConnectedText));
    }

}
