/*
 * Each test starts with a missed call posted through NotificationHandler, with reminders on for
 * missedcalls, two repeats and a 60000 ms delay. setUp consumes the first AlertActivity start, so
 * later checks see only starts caused by reminders. tick fires the next scheduled alarm's
 * PendingIntent, idles, and reports whether AlertActivity started again. CoreTests.forgetPopup
 * runs after each test.
 */
package com.tallatix.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.alert.AlertActivity;
import com.tallatix.model.CallEntry;

import org.junit.Before;
import com.tallatix.CoreTests;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** A reminder repeats the alert at the set interval until its count runs out or it is dismissed. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @After
    public void forgetPopup() {
        CoreTests.forgetPopup();
    }

    /**
     * The application whose alarms, preferences and started activities the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;
    private CallEntry entry;

    @Before
    public void setUp() {
        CoreTests.reset();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Per-source settings use the "missedcalls:" prefix.
        PreferenceUtils.putBoolean(app, "missedcalls:pref_spec_reminders", true);
        PreferenceUtils.putString(app, "reminder_times", "2");
        PreferenceUtils.putString(app, "reminder_delay", "60000");
        entry = new CallEntry();
        entry.setTitle("Ann");
        entry.setText("Missed call");
        entry.setNumber("+15551234");
        NotificationHandler.getInstance(app).handleNotification(entry);
        // Consumes the first start, so tick sees only later ones.
        assertEquals(AlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sends the next alarm tick and tells whether the alert came again. */
    private boolean tick() throws Exception {
        // The alarm's PendingIntent is sent directly, as if the alarm had gone off.
        alarms.peekNextScheduledAlarm().operation.send();
        CoreTests.idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        // A null result means nothing was started by this tick.
        return started != null && started.getComponent().getClassName().equals(AlertActivity.class.getName());
    }

    @Test
    public void reminderRepeatsAtIntervalThenStops() throws Exception {
        // The alarm repeats at the reminder_delay value.
        assertEquals(60000, alarms.peekNextScheduledAlarm().interval);
        // With reminder_times 2 the expected ticks are no alert, alert, alert, then no alert,
        // after which no alarm remains.
        assertTrue(!tick());
        assertTrue(tick());
        assertTrue(entry.isDismissed());
        assertTrue(tick());
        assertTrue(!tick());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void dismissingThePopupCancelsTheReminder() {
        AlertActivity popup = Robolectric.buildActivity(AlertActivity.class).setup().get();
        // closeAll on the popup must remove the scheduled reminder alarm.
        popup.closeAll(popup);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
