/*
 * Drives the popup over a two-item queue. open posts Ann's mail, then Bob's chat, builds
 * AlertActivity from the launched intent and lets 500 ms of delayed work run. click presses a
 * button on the current pager page and waits 2000 ms. Item counts come from the alert manager of
 * the NotificationHandler singleton, which setUp resets, and CoreTests.forgetPopup runs after each
 * test.
 */
package com.tallatix.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tallatix.CoreTests;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.UnlockDispatchActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The popup pages between queued items; its view, close, close-all and action buttons work. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    @After
    public void forgetPopup() {
        CoreTests.forgetPopup();
    }

    private Application app;
    private AlertActivity popup;

    @Before
    public void setUp() {
        app = CoreTests.reset();
    }

    private List items() {
        return NotificationHandler.getInstance(app).getAlertManager().getItems();
    }

    private void open() {
        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"),
                CoreTests.sbn("com.example.chat", 2, "Bob", "Ping"));
        popup = Robolectric.buildActivity(AlertActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        CoreTests.idle(500);
    }

    /** Clicks the button of the page now shown and lets its animation run out. */
    private void click(int button) {
        // The lookup is scoped to one page, so views with the same id on other pages are not hit.
        View page = ((android.support.v4.view.ViewPager) popup.findViewById(ViewIds.pager)).getChildAt(0);
        page.findViewById(button).performClick();
        CoreTests.idle(2000);
    }

    @Test
    public void pagesBetweenQueuedItemsAndClosesThemOneByOne() {
        open();
        assertEquals(2, items().size());
        // The page indicator shows while two items are queued and hides once one is left.
        assertEquals(View.VISIBLE, popup.findViewById(ViewIds.indicator).getVisibility());
        assertTrue(CoreTests.texts(popup.getWindow().getDecorView()).contains("Ann"));

        // Closing removes only the shown item, Ann's, which leaves Bob's at the front.
        click(ViewIds.button_close);
        assertEquals(1, items().size());
        assertEquals("Bob", ((AlertItem) items().get(0)).getNotification().getTitle());
        assertEquals(View.GONE, popup.findViewById(ViewIds.indicator).getVisibility());

        click(ViewIds.button_close);
        assertTrue(items().isEmpty());
        // Closing the last item empties the queue and finishes the popup.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void viewOpensTheEntryAfterUnlockAndBackClosesAll() {
        open();
        // View keeps the item queued, hands the entry to KeyguardHelper.pendingNotification and
        // starts UnlockDispatchActivity.
        click(ViewIds.button_view);
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockDispatchActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("Ann", KeyguardHelper.pendingNotification.getTitle());
        assertEquals(1, items().size());

        // Back clears every queued item, not just the one shown.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(items().isEmpty());
    }

    @Test
    public void onALockedDeviceTheWallpaperBackgroundShowsBehindThePopup() {
        // The wallpaper flag is expected only with the keyguard locked and with both the
        // above-lockscreen mode and the wallpaper background set.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        PreferenceUtils.putString(app, "pref_popup_display_mode", "abovelockscreen");
        PreferenceUtils.putString(app, "pref_popup_background", "wallpaper");
        open();
        assertTrue((popup.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
    }

    @Test
    public void actionButtonSendsTheNotificationsFirstAction() {
        PreferenceUtils.putBoolean(app, "pref_display_actions", true);
        open();
        // With actions displayed, the label of the posted notification's first action, Answer,
        // appears on the page.
        assertTrue(CoreTests.texts(popup.getWindow().getDecorView()).contains("Answer"));

        click(ViewIds.button_action);
        assertEquals(UnlockDispatchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The action's PendingIntent waits in KeyguardHelper.pendingIntent until unlock; its saved
        // intent is read through the Robolectric shadow.
        assertEquals("act.1", shadowOf(KeyguardHelper.pendingIntent).getSavedIntent().getAction());
        assertEquals(1, items().size());
    }
}
