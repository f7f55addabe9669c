/*
 * Drives the locky home and keyguard widget through Robolectric's AppWidgetManager shadow. setUp
 * creates a widget for WidgetProvider, which asks for a WidgetService start, and runWidgetService
 * runs the latest such start to render it. Entries posted through NotificationHandler reach the
 * list factory of NotificationRemoteViewService; activities, broadcasts and option changes then
 * act on the store and on the provider's static flags. NotificationStore,
 * WidgetProvider.isExpanded and WidgetClockService.isRunning are static, so setUp resets them
 * before each test. Rendered views are read back from the shadow with getViewFor.
 */
package com.tallatix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.CoreTests;
import com.tallatix.LayoutIds;
import com.tallatix.NotificationHandler;
import com.tallatix.ViewIds;
import com.tallatix.model.CallEntry;
import com.tallatix.preference.WidgetClockSelectorActivity;
import com.tallatix.preference.WidgetPreferenceActivity;
import com.tallatix.util.DateTimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Date;
import java.util.List;

/** The locky widget lists entries, opens one, clears all; its clock ticks and it resizes. */
@RunWith(RobolectricTestRunner.class)
public class WidgetLockyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppWidgetManager manager;
    private int widgetId;

    @Before
    public void setUp() {
        CoreTests.reset();
        // The store is static and shared across tests; clearing it makes list counts start from
        // zero.
        NotificationStore.getItems().clear();
        WidgetProvider.isExpanded = false;
        WidgetClockService.isRunning = false;
        manager = AppWidgetManager.getInstance(app);
        widgetId = shadowOf(manager).createWidget(WidgetProvider.class, LayoutIds.widget_layout);
        // Creating the widget has already started WidgetService.
        assertTrue(WidgetService.isRunning);
        runWidgetService();
    }

    /** Runs the latest WidgetService start the provider asked for; true if it reloads the list. */
    private boolean runWidgetService() {
        Intent start = null;
        // Drains every queued service start and keeps the last WidgetService one; other starts,
        // such as the clock service's, are dropped. At least one WidgetService start must be
        // queued, or start stays null.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(WidgetService.class.getName())) {
                start = next;
            }
        }
        Robolectric.buildService(WidgetService.class, start).create().startCommand(0, 1);
        // The refresh flag tells whether this start asked for the list to be reloaded and not only
        // redrawn.
        return start.getBooleanExtra("com.productigeeky.widget.REFRESH_LIST", false);
    }

    private void post(String title, String number) {
        CallEntry entry = new CallEntry();
        entry.setTitle(title);
        entry.setText("Missed call");
        entry.setNumber(number);
        NotificationHandler.getInstance(app).handleNotification(entry);
    }

    private List<String> item(RemoteViewsService.RemoteViewsFactory list, int position) {
        // Applies the row's RemoteViews into a throwaway parent and collects all of its texts.
        return CoreTests.texts(list.getViewAt(position).apply(app, new FrameLayout(app)));
    }

    @Test
    public void widgetListsEntriesOpensOneAndClearsAll() {
        post("Ann", "+1555");
        post("Bob", "+1666");
        post("Ann again", "+1555");
        RemoteViewsService.RemoteViewsFactory list = Robolectric.buildService(NotificationRemoteViewService.class)
                .create().get().onGetViewFactory(new Intent());
        // Three posts from two numbers make two rows: both calls from +1555 share one row.
        assertEquals(2, list.getCount());
        assertTrue(item(list, 0).contains("Ann again"));
        // That shared row shows the later title and the count 2.
        assertTrue(item(list, 0).contains("2"));
        assertTrue(item(list, 1).contains("Bob"));

        // Index 1 is Bob's row. Opening it launches the call log and removes the entry, leaving
        // one row.
        Robolectric.buildActivity(WidgetNotificationActivity.class,
                new Intent().putExtra(WidgetProvider.EXTRA_NOTIFICATION_INDEX, 1)).create();
        assertEquals("vnd.android.cursor.dir/calls", shadowOf(app).getNextStartedActivity().getType());
        assertEquals(1, list.getCount());

        // Clear-all empties the list, and the WidgetService start it triggers asks for a reload.
        app.sendBroadcast(new Intent(WidgetProvider.ACTION_CLEAR_ALL));
        CoreTests.idle(0);
        assertEquals(0, list.getCount());
        assertTrue(runWidgetService());
    }

    @Test
    public void clockShowsTheTimeTicksAndACollapsedKeyguardWidgetHidesTheList() {
        View widget = shadowOf(manager).getViewFor(widgetId);
        long now = new Date().getTime();
        List<String> texts = CoreTests.texts(widget);
        assertTrue(texts.toString(), texts.contains(DateTimeUtils.getFormattedTime(app, now)));
        assertTrue(texts.contains(":" + DateTimeUtils.getMinutes(now)));
        assertEquals(View.VISIBLE, widget.findViewById(ViewIds.notification_list).getVisibility());

        // The clock service start comes from the WidgetService run in setUp, made after
        // runWidgetService had drained the queue.
        Intent clock = shadowOf(app).getNextStartedService();
        assertEquals(WidgetClockService.class.getName(), clock.getComponent().getClassName());
        Robolectric.buildService(WidgetClockService.class, clock).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        CoreTests.idle(0);
        // A time tick redraws the widget but does not ask for a list reload.
        assertTrue(!runWidgetService());

        WidgetProvider provider = new WidgetProvider();
        for (int height : new int[] { 1000, 40 }) {
            Bundle options = new Bundle();
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD);
            provider.onAppWidgetOptionsChanged(app, manager, widgetId, options);
            runWidgetService();
            // A height of 1000 leaves the keyguard widget expanded, and a height of 40 collapses
            // it.
            assertEquals(height > 100, WidgetProvider.isExpanded);
        }
        // After the collapse the list is hidden.
        assertEquals(View.GONE, shadowOf(manager).getViewFor(widgetId).findViewById(ViewIds.notification_list).getVisibility());
    }

    @Test
    public void widgetShowsTheClockChosenInTheGallery() {
        WidgetClockSelectorActivity gallery = Robolectric.setupActivity(WidgetClockSelectorActivity.class);
        ((ViewPager) gallery.findViewById(ViewIds.pager)).setCurrentItem(1);
        // Applying page 1 saves it as the widget's clock.
        shadowOf(gallery).clickMenuItem(ViewIds.action_apply);
        Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
        TextView hours = shadowOf(manager).getViewFor(widgetId).findViewById(ViewIds.hours);
        StyleSpan[] style = ((Spanned) hours.getText()).getSpans(0, hours.length(), StyleSpan.class);
        // The clock on page 1 renders its hours with a NORMAL first StyleSpan.
        assertEquals(Typeface.NORMAL, style[0].getStyle());
        // opened again, the gallery starts on the chosen clock
        gallery = Robolectric.setupActivity(WidgetClockSelectorActivity.class);
        assertEquals(1, ((ViewPager) gallery.findViewById(ViewIds.pager)).getCurrentItem());
    }

    @Test
    public void clockTapOpensTheClockAppPickedOnTheAppearanceScreen() {
        assertFalse(shadowOf(manager).getViewFor(widgetId).findViewById(ViewIds.clockContainer).hasOnClickListeners());
        CoreTests.install("com.example.clock", "Clock");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher query restricted to the clock package, so a launch by package name
        // resolves to the installed activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(launcher).setPackage("com.example.clock"),
                app.getPackageManager().queryIntentActivities(launcher, 0).get(0));
        CoreTests.setPaid(true);
        WidgetPreferenceActivity appearance = Robolectric.setupActivity(WidgetPreferenceActivity.class);
        appearance.findPreference("appearance_clock_app").performClick(appearance.getPreferenceScreen());
        ListView apps = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Clicks the first row of the app list, expected to be com.example.clock.
        apps.getAdapter().getView(0, null, apps).performClick();

        Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
        // The rebuilt widget now has a click handler on the clock container, and it launches the
        // picked app.
        shadowOf(manager).getViewFor(widgetId).findViewById(ViewIds.clockContainer).performClick();
        assertEquals("com.example.clock", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
