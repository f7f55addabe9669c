/*
 * Rebuilds the RemoteViews of the placed widgets on every start command and pushes them to
 * AppWidgetManager. onStartCommand first makes sure the clock service runs. It then picks which
 * widget ids to redraw and decides for each one whether the notification list shows. buildViews
 * fills the list adapter, the click intents, the clock, the date and the next alarm. A list reload
 * is asked for only when the intent requests it, after all widgets are redrawn.
 */
package com.tallatix.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.system.AppIcons;
import com.tallatix.util.DateTimeUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Draws the widgets: the clock, the notification list that NotificationRemoteViewService fills,
 * the click template that opens an entry through WidgetNotificationActivity, and the clear-all
 * button. WidgetProvider starts it with ACTION 0 (redraw every widget, REFRESH_LIST reloads the
 * list) or ACTION 1 (one widget resized); a collapsed keyguard widget shows the clock only.
 */
public class WidgetService extends Service {

    /** True while a widget is placed; NotificationHandler feeds NotificationStore only then. */
    public static boolean isRunning = false;

    /**
     * The service is only started, never bound, so a bind request gets no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The static flag keeps each redraw from sending another start request to the clock
        // service.
        if (!WidgetClockService.isRunning) {
            startService(new Intent(this, WidgetClockService.class));
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // A sticky restart delivers a null intent. An empty Intent is used instead, so every extra
        // below falls back to its default.
        Intent extras = intent == null ? new Intent() : intent;
        // Action 1 redraws only the resized widget named by EXTRA_APPWIDGET_ID (0 if absent). Any
        // other action takes the id array; for example, ids {3, 7} redraw those two widgets.
        int[] ids = extras.getIntExtra("com.productigeeky.widget.ACTION", 0) == 1
                ? new int[] { extras.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) }
                : extras.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        // When there is no id array, as after a null intent, every widget placed for
        // WidgetProvider is redrawn.
        if (ids == null) {
            ids = manager.getAppWidgetIds(new ComponentName(this, WidgetProvider.class));
        }
        // The intent's expanded flag wins; without it, WidgetProvider's static isExpanded is used.
        boolean expanded = extras.getBooleanExtra("com.productigeeky.widget.IS_EXPANDED", WidgetProvider.isExpanded);
        for (int id : ids) {
            // The host category comes from the intent if present, otherwise from the widget's
            // stored options. getInt yields 0 when the option is unset, and 0 is not the keyguard
            // category, so such a widget shows the list.
            int category = extras.getIntExtra(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY,
                    manager.getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY));
            manager.updateAppWidget(id, buildViews(expanded || category != AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD));
        }
        // The reload uses the same ids that were just redrawn.
        if (extras.getBooleanExtra("com.productigeeky.widget.REFRESH_LIST", false)) {
            manager.notifyAppWidgetViewDataChanged(ids, ViewIds.notification_list);
        }
        // If the process is killed, START_STICKY has the system recreate the service and call this
        // again with a null intent.
        return START_STICKY;
    }

    /**
     * A fresh RemoteViews is built with every click and text set, because updateAppWidget replaces
     * the widget's earlier views as a whole.
     */
    private RemoteViews buildViews(boolean showList) {
        RemoteViews views = new RemoteViews(getPackageName(), LayoutIds.widget_layout);
        views.setRemoteAdapter(ViewIds.notification_list, new Intent(this, NotificationRemoteViewService.class));
        Intent open = new Intent(this, WidgetNotificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each list entry fills in this template with its own intent. NEW_TASK is needed because
        // the activity is started from outside any activity.
        views.setPendingIntentTemplate(ViewIds.notification_list, PendingIntent.getActivity(this, 0, open, 0));
        views.setOnClickPendingIntent(ViewIds.widget_clear_all, PendingIntent.getBroadcast(this, 0,
                new Intent(WidgetProvider.ACTION_CLEAR_ALL, null, this, WidgetProvider.class), 0));
        // The list and the clear-all button are always shown or hidden together.
        views.setViewVisibility(ViewIds.notification_list, showList ? View.VISIBLE : View.GONE);
        views.setViewVisibility(ViewIds.widget_clear_all, showList ? View.VISIBLE : View.GONE);

        // The clock chosen in WidgetClockSelectorActivity, the key the lockscreen reads too: clock2 thin,
        // clock3 all bold, else bold hours
        String style = PreferenceUtils.getString(this, "pref_lockscreen_clock");
        long now = new Date().getTime();
        views.setTextViewText(ViewIds.hours, weighted(DateTimeUtils.getFormattedTime(this, now), !"clock2".equals(style)));
        // Comparing with the constant means a null preference matches neither style, which gives
        // bold hours and normal minutes.
        views.setTextViewText(ViewIds.minutes, weighted(":" + DateTimeUtils.getMinutes(now), "clock3".equals(style)));
        // A tap on the clock opens the clock app chosen on the appearance screen
        String clockApp = PreferenceUtils.getString(this, "appearance_clock_app");
        // With no app chosen, or an app that has no launch intent, no click is set and tapping the
        // clock does nothing.
        Intent clock = clockApp == null ? null : getPackageManager().getLaunchIntentForPackage(clockApp);
        if (clock != null) {
            views.setOnClickPendingIntent(ViewIds.clockContainer, PendingIntent.getActivity(this, 0, clock, 0));
        }
        views.setTextViewText(ViewIds.date, DateTimeUtils.getCurrentDate(this).toUpperCase(Locale.getDefault()));
        String nextAlarm = AppIcons.getNextAlarmText(this);
        // An empty or null alarm text hides both the icon and the text. The text is then set to
        // "", so toUpperCase never runs on null.
        int alarmVisibility = TextUtils.isEmpty(nextAlarm) ? View.GONE : View.VISIBLE;
        views.setViewVisibility(ViewIds.alarm_icon, alarmVisibility);
        views.setViewVisibility(ViewIds.alarm_text, alarmVisibility);
        views.setTextViewText(ViewIds.alarm_text, alarmVisibility == View.GONE ? "" : nextAlarm.toUpperCase(Locale.getDefault()));
        return views;
    }

    /**
     * One span covers the whole text with a single bold or normal style, which the widget host
     * renders.
     */
    private static CharSequence weighted(String text, boolean bold) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(bold ? Typeface.BOLD : Typeface.NORMAL), 0, text.length(), 0);
        return span;
    }
}
