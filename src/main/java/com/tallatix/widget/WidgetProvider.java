/*
 * Receives app widget events and passes the work to WidgetService through start intents, whose
 * ACTION extra is 0 for a list refresh and 1 for a size change. Clock ticks and the update-clock
 * action refresh without reloading the list. Clear-all dismisses every stored notification from
 * the status bar and empties NotificationStore before a reloading refresh. The static isExpanded
 * and WidgetService.isRunning flags are process-wide state set by these lifecycle callbacks.
 */
package com.tallatix.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.tallatix.DimenIds;
import com.tallatix.model.BannerSlot;
import com.tallatix.model.NotificationHelper;

import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProvider extends AppWidgetProvider {

    /**
     * onReceive compares these keys by exact string equality, and WidgetNotificationActivity reads
     * the index extra by the same key.
     */
    public static String EXTRA_NOTIFICATION_INDEX = "com.productigeeky.widget.notification_index";
    public static String ACTION_CLEAR_ALL = "com.productigeeky.widget.clearall";
    public static String ACTION_UPDATE_CLOCK = "com.productigeeky.widget.update_clock";

    /**
     * Static, so one last-seen size state is shared by every widget instance.
     */
    public static boolean isExpanded = false;

    /**
     * Sends WidgetService the ids of every placed instance of this widget. updateList is true
     * after the store changed and false for clock updates.
     */
    private static void refreshWidgetList(final Context context, boolean updateList) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));

        Intent intent = new Intent(context.getApplicationContext(), WidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        intent.putExtra("com.productigeeky.widget.REFRESH_LIST", updateList);
        intent.putExtra("com.productigeeky.widget.ACTION", 0);
        context.startService(intent);
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context,
                                          final AppWidgetManager manager, final int appWidgetId,
                                          final Bundle bundle) {
        Resources resources = context.getResources();
        final int height = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        // The min-height option is in dp, so the pixel dimension is divided by density: 200 px at
        // density 2 is 100, so a height of 100 dp or more counts as expanded.
        final boolean isNowExpanded = height >= resources.getDimensionPixelSize(DimenIds.widgetExpandedMinHeight)
                / resources.getDisplayMetrics().density;
        int category = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY);
        // As grouped, home-screen hosts always pass. Keyguard hosts pass only when the expanded
        // state flips.
        if (((isNowExpanded && !isExpanded) || (!isNowExpanded && isExpanded)) && (category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD)
                || (category == AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN)) {
            isExpanded = isNowExpanded;

            // A size change goes to the one widget that changed, with its new expanded state and
            // host category.
            Intent intent = new Intent(context.getApplicationContext(), WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra("com.productigeeky.widget.IS_EXPANDED", isExpanded);
            intent.putExtra(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, category);
            intent.putExtra("com.productigeeky.widget.ACTION", 1);
            context.startService(intent);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        // Stops WidgetService only once no instance of this widget is left; a null or empty id
        // array both count as none.
        if (ids == null || ids.length == 0) {
            context.stopService(new Intent(context, WidgetService.class));
        }
    }

    @Override
    public void onDisabled(Context context) {
        // The flag is cleared before the service is stopped when the last instance is removed.
        WidgetService.isRunning = false;
        super.onDisabled(context);
        context.stopService(new Intent(context, WidgetService.class));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetService.isRunning = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The dismiss loop must finish before clear(), since it walks the same stored list.
        if (intent.getAction().equals(ACTION_CLEAR_ALL)) {
            for (BannerSlot bannerSlot : (List<BannerSlot>) NotificationStore.getItems()) {
                NotificationHelper.dismissFromStatusBar(context, bannerSlot.getEntry());
            }
            NotificationStore.getItems().clear();
            refreshWidgetList(context, true);
        } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK) || intent.getAction().equals(ACTION_UPDATE_CLOCK)) {
            refreshWidgetList(context, false);
        }
        // Runs after the custom actions so standard widget broadcasts still reach onUpdate,
        // onDeleted and the other callbacks.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Refreshes without reloading the notification list, then marks the service as running.
        refreshWidgetList(context, false);
        WidgetService.isRunning = true;
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
