/*
 * Sends broadcasts through the Application and idles the main looper so the receivers run before
 * the queue is read. The first test uses the settings helper's test notification. It then switches
 * the service off and on with broadcasts and checks that API broadcasts add items only while it is
 * on. The second checks that a blank subtitle shows nothing, and that the ignore-API switch drops
 * foreign packages but not the app's own.
 */
package com.tallatix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tallatix.CoreTests;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.alert.AlertActivity;
import com.tallatix.alert.AlertItem;
import com.tallatix.preference.AccessibilitySettingsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The com.tallatix.NOTIFICATION broadcast shows a popup; ENABLE/DISABLE_SERVICE switch the service. */
@RunWith(RobolectricTestRunner.class)
public class ApiReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = CoreTests.reset();
    }

    private List items() {
        return NotificationHandler.getInstance(app).getAlertManager().getItems();
    }

    /**
     * sendBroadcast only queues delivery; idle(0) runs it.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        CoreTests.idle(0);
    }

    private Intent api(String pkg, String title, String subtitle) {
        return new Intent("com.tallatix.NOTIFICATION").putExtra("package", pkg)
                .putExtra("title", title).putExtra("subtitle", subtitle);
    }

    @Test
    public void testNotificationShowsPopupAndServiceCanBeSwitched() {
        // The test notification arrives as an ongoing ApiNotification and starts the popup.
        AccessibilitySettingsHelper.sendTestNotification(app, 2);
        CoreTests.idle(0);
        assertEquals(1, items().size());
        ApiNotification shown = (ApiNotification) ((AlertItem) items().get(0)).getNotification();
        assertTrue(shown.isOngoing());
        assertEquals(AlertActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        send(new Intent("com.tallatix.DISABLE_SERVICE"));
        assertFalse(PreferenceUtils.getBoolean(app, "pref_service_enabled"));
        // While the service is disabled, the broadcast is dropped, so the count stays at 1.
        send(api("com.example.ci", "Build", "passed"));
        assertEquals(1, items().size());

        send(new Intent("com.tallatix.ENABLE_SERVICE"));
        send(api("com.example.ci", "Build", "passed"));
        // After ENABLE_SERVICE, the same broadcast adds a second item.
        assertEquals(2, items().size());
    }

    @Test
    public void incompleteAndIgnoredBroadcastsShowNothing() {
        // Sent before the ignore switch is set, so only the empty subtitle can hold this one back.
        send(api("com.example.ci", "Build", ""));
        PreferenceUtils.putBoolean(app, "pref_display_ignore_api", true);
        send(api("com.example.ci", "Build", "passed"));
        assertTrue(items().isEmpty());

        // The ignore switch spares the app's own package, so this broadcast is queued.
        send(api(app.getPackageName(), "Own", "accepted"));
        assertEquals(1, items().size());
    }
}
