/*
 * Exercises the popup path end to end. CoreTests.post feeds StatusBarNotifications to the
 * listener, or an AccessibilityEvent goes to the accessibility service. Results are read back from
 * the alert manager's item queue, held by the NotificationHandler singleton, and from the next
 * started activity. setUp resets that shared state so queue counts start at zero. Most tests set
 * one per-source or global preference before posting, then check whether the item was queued.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.tallatix.alert.AlertActivity;
import com.tallatix.alert.AlertItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** In the popup flavour notifications reach the popup, and the rules that hold them back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = CoreTests.reset();
    }

    /**
     * Reads the alert manager's items through the same singleton that the listener and the
     * accessibility service feed.
     */
    private List queue() {
        return NotificationHandler.getInstance(app).getAlertManager().getItems();
    }

    @Test
    public void postedNotificationShowsAsPopup() {
        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch at noon?"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
        // The popup is built from the captured intent, as the system would build it, and idle(500)
        // lets delayed main-thread work run before its texts are read.
        AlertActivity popup = Robolectric.buildActivity(AlertActivity.class, started).setup().get();
        CoreTests.idle(500);
        List<String> texts = CoreTests.texts(popup.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Ann"));
        assertTrue(texts.toString(), texts.contains("Lunch at noon?"));
    }

    @Test
    public void accessibilityEventShowsAsPopup() {
        Notification n = CoreTests.sbn("com.example.chat", 2, "Bob", "Hi").getNotification();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.example.chat");
        // The notification travels as the event's parcelable data, with the package name set
        // separately on the event.
        event.setParcelableData(n);

        Robolectric.buildService(NotificationAccessibilityService.class).create().get().onAccessibilityEvent(event);

        assertEquals(1, queue().size());
        assertEquals("Bob", ((AlertItem) queue().get(0)).getNotification().getTitle());
        assertEquals(AlertActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disabledSourceAndOngoingNotificationsAreNotShown() {
        // com.example.off is switched off per source, while the music notification is held back by
        // FLAG_ONGOING_EVENT alone. Neither reaches the queue or starts the popup.
        PreferenceUtils.putSourceBoolean(app, "com.example.off", "pref_spec_enabled", false);
        android.service.notification.StatusBarNotification ongoing = CoreTests.sbn("com.example.music", 4, "Song", "Playing");
        ongoing.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;

        CoreTests.post(CoreTests.sbn("com.example.off", 3, "Muted", "x"), ongoing);

        assertTrue(queue().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void filterHoldsBackMatchingTextsAndIgnoresBlankPieces() {
        // The filter is a comma list: "offer,  " splits into "offer" and a blank piece. The blank
        // piece must not match everything, since the later post without "offer" is still queued.
        PreferenceUtils.putSourceString(app, "com.example.mail", "pref_spec_filter", "offer,  ");
        CoreTests.post(CoreTests.sbn("com.example.mail", 7, "Shop", "Special offer"));
        assertTrue(queue().isEmpty());
        CoreTests.post(CoreTests.sbn("com.example.mail", 8, "Ann", "Lunch?"));
        assertEquals(1, queue().size());
    }

    @Test
    public void emailLayoutSplitsSenderFromBodyOnTheFirstLine() {
        PreferenceUtils.putSourceBoolean(app, "com.example.mail", "pref_spec_display_email", true);
        // With the email layout, a first line containing a run of spaces splits there: "Ann
        // Lunch?" gives title Ann and text Lunch?, replacing the "2 new" title.
        CoreTests.post(CoreTests.sbn("com.example.mail", 9, "2 new", "Ann   Lunch?"),
                CoreTests.sbn("com.example.mail", 10, "2 new", "Bob   Hi there\nCid   Report"));
        com.tallatix.model.Entry single = ((AlertItem) queue().get(0)).getNotification();
        assertEquals("Ann", single.getTitle());
        assertEquals("Lunch?", single.getText());
        assertTrue(single.getTime() > 0);
        com.tallatix.model.Entry two = ((AlertItem) queue().get(1)).getNotification();
        assertEquals("Bob", two.getTitle());
        // Only the first line is split; its remainder keeps one trailing space before the newline,
        // and later lines stay untouched.
        assertEquals("Hi there \nCid   Report", two.getText());
    }

    @Test
    public void quietHoursHoldBackNotifications() {
        // Quiet hours run from an hour before now to an hour after, as H:mm strings, so now falls
        // inside; at 14:30, for example, the window is 13:30 to 15:30.
        SimpleDateFormat hm = new SimpleDateFormat("H:mm");
        long now = System.currentTimeMillis();
        PreferenceUtils.putBoolean(app, "service_sleep_enable", true);
        PreferenceUtils.putString(app, "service_sleep_start", hm.format(new Date(now - 3600000)));
        PreferenceUtils.putString(app, "service_sleep_end", hm.format(new Date(now + 3600000)));

        CoreTests.post(CoreTests.sbn("com.example.mail", 5, "Night", "zzz"));
        assertTrue(queue().isEmpty());

        // Only the switch is turned off and the window stays, so the second post shows that the
        // switch alone gates quiet hours.
        PreferenceUtils.putBoolean(app, "service_sleep_enable", false);
        CoreTests.post(CoreTests.sbn("com.example.mail", 6, "Day", "hello"));
        assertEquals(1, queue().size());
    }
}
