/*
 * Simulates phone calls through the telephony shadow and a test call-log provider, then checks the
 * missed-call banner. setUp seeds a matching contact and an older missed call, then broadcasts a
 * phone-state change so the app registers its call-state listener. call() steps through ringing,
 * then either off-hook or an inserted missed-call row, then idle. The tests check the banner
 * window, that call-log cursors are closed, and the intents started by tapping or calling back.
 */
package com.tallatix.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.CoreTests;
import com.tallatix.sms.TelephonyProvider;
import com.tallatix.system.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A missed call shows a banner (notifierpro) whose tap leads to calling back. */
@RunWith(RobolectricTestRunner.class)
public class MissedCallNotifierproTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        CoreTests.reset();
        TelephonyProvider.install();
        // The contact's number matches the one the tests call from.
        TelephonyProvider.db.execSQL("INSERT INTO contacts VALUES (7, 'key7', 'Ann Example', '+15551234')");
        // Type 3 is the call log's missed type; this row's date of 1 is older than any call the
        // tests insert.
        TelephonyProvider.db.execSQL("INSERT INTO calls (number, name, type, date) VALUES ('+15550000', 'Old', 3, 1)");
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone-state broadcast is what makes the app start listening for call state, so it
        // must come before any simulated call.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        CoreTests.idle(0);
    }

    /**
     * An answered call passes through off-hook; an unanswered one leaves a new missed row dated 2
     * before the phone returns to idle, which is the point where the app checks the log.
     */
    private void call(String number, boolean answered) {
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        if (answered) {
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, number);
            // The listener must report being in a call while off-hook, before idle is reached.
            assertTrue(MissedCallListener.isInCall());
        } else {
            TelephonyProvider.db.execSQL("INSERT INTO calls (number, name, type, date) VALUES (?, NULL, 3, 2)",
                    new Object[] { number });
        }
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Idles with 2500 so that work scheduled after the call ends has run before the caller
        // checks for banners.
        CoreTests.idle(2500);
    }

    @Test
    public void missedCallShowsBannerThatOpensTheCallLog() {
        // a second phone-state broadcast takes the place of the first one's listener
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        CoreTests.idle(0);
        call("+15551234", false);
        // Counts the listeners registered for call state through the shadow's own lookup, found by
        // reflection, so that a duplicate registration would show up.
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(Shadow.extract(telephony), "getListenersForFlags",
                ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        int count = 0;
        for (Object listener : listeners) {
            count++;
        }
        assertEquals(1, count);
        // every read of the call log is closed
        assertEquals(3, TelephonyProvider.callCursors.size());
        for (Cursor cursor : TelephonyProvider.callCursors) {
            assertTrue(cursor.isClosed());
        }

        // The banner is a window added outside any activity, so it is found through the test
        // window list.
        List<View> banners = TestSupport.windows(app);
        assertEquals(1, banners.size());
        List<String> texts = CoreTests.texts(banners.get(0));
        assertTrue(texts.toString(), texts.contains("+15551234"));

        TestSupport.clickable(banners.get(0)).performClick();
        CoreTests.idle(2000);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Tapping the banner opens the call log, recognised by its calls directory MIME type.
        assertEquals("vnd.android.cursor.dir/calls", opened.getType());
    }

    @Test
    public void answeredCallShowsNothingAndCallBackDials() {
        call("+15551234", true);
        // An answered call adds no row to the log, so no banner window appears.
        assertTrue(TestSupport.windows(app).isEmpty());

        PhoneCallUtils.callNumber(app, "+15551234");
        Intent dial = shadowOf(app).getNextStartedActivity();
        // Calling back dials straight away with ACTION_CALL and a tel URI, rather than opening the
        // dialer.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:+15551234"), dial.getData());
    }
}
