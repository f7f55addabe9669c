/*
 * Tests the push path and GCM registration. push() broadcasts a message, expects GcmIntentService
 * to start with a held wake lock, runs the service's handler on the test thread, checks that the
 * lock is released, and returns the notification posted under id 1, or null. The registration test
 * serves a local HTTP endpoint, lets BackgroundService register, and checks that the id is sent
 * exactly once. HttpRunner changes class loading so the HTTP classes the app uses are not
 * replaced.
 */
package com.tallatix.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.tallatix.BackgroundService;
import com.tallatix.CoreTests;
import com.tallatix.PreferenceUtils;
import com.tallatix.sms.TelephonyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A push message posts its notification; registration sends the id to the configured server. */
@RunWith(PushTest.HttpRunner.class)
public class PushTest {

    /** The served httpclient, not android-all's same-named org.apache.http classes, serves RegisterTask. */
    public static class HttpRunner extends RobolectricTestRunner {
        public HttpRunner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }

        @Override
        protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(
                org.junit.runners.model.FrameworkMethod method) {
            // Leaving org.apache.http out of Robolectric's instrumented loader keeps the Android
            // jar's classes of the same name from shadowing the library's.
            return new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Notification push(Intent message) {
        // The receiver is reached through the C2DM RECEIVE action, so the action is set on
        // whatever message is passed in.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
        CoreTests.idle(0);
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Robolectric only records started services, so the test builds the service and calls
        // onHandleIntent directly; the wake-lock checks around the call show that handling the
        // message releases the lock.
        Robolectric.buildService(GcmIntentService.class, work).create().get().onHandleIntent(work);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // getNotification returns null when nothing was posted under id 1, which the no-text test
        // relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void pushMessagePostsNotificationAndReleasesTheWakeLock() {
        Notification shown = push(new Intent().putExtra("contentTitle", "Sale").putExtra("bigText", "Half off"));
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half off", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void pushWithoutTextOrOfOtherTypePostsNothing() {
        // A title without text posts nothing, and a deleted_messages message type posts nothing
        // even when it has both title and text.
        assertNull(push(new Intent().putExtra("contentTitle", "Sale")));
        assertNull(push(new Intent().putExtra("message_type", "deleted_messages").putExtra("contentTitle", "a")
                .putExtra("contentText", "b")));
    }

    @Test
    public void registrationSendsTheIdToTheConfiguredServerOnce() throws Exception {
        // The handler runs on the server's thread, so the blocking queue hands each raw query back
        // to the test thread.
        final BlockingQueue<String> queries = new ArrayBlockingQueue<String>(4);
        // Port 0 lets the system pick a free port, which is then read back into the configured
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gcm/register.php", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // The content length of 2 matches the two bytes of "OK" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        try {
            PreferenceUtils.putString(app, "gcm_server_url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/gcm/register.php");
            TelephonyProvider.install();
            BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
            // Registration runs off the test thread, so the test waits up to 10 s for the request.
            String query = queries.poll(10, TimeUnit.SECONDS);
            assertNotNull(query);
            // Polls up to 100 × 50 ms, or 5 s, until the stored app version equals the current
            // version code, so the stored id is read only after the registration result has been
            // saved.
            for (int i = 0; i < 100 && PreferenceUtils.getInt(app, "gcm_app_version") != GcmRegistrar.getAppVersionCode(app); i++) {
                Thread.sleep(50);
            }
            String id = PreferenceUtils.getString(app, "gcm_registration_id");
            // The query must be exactly the URL-encoded id under registration_id.
            assertEquals("registration_id=" + URLEncoder.encode(id, "UTF-8"), query);

            new GcmRegistrar(service).ensureRegistered();
            // A second ensureRegistered, with the id and version already stored, must send no
            // request within 500 ms.
            assertNull(queries.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            // Stopping in finally, with no delay, frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
