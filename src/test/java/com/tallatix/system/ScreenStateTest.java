/*
 * Exercises the screen helpers through broadcasts and static state. It covers
 * ScreenStateReceiver's screenOn and unlocked flags and its one-shot task queues, WakeLockHelper's
 * proximity check, ScreenTimeout's store, set and restore of the system setting, and
 * KeyguardHelper's dispatch of a call through UnlockDispatchActivity. Each broadcast is followed
 * by CoreTests.idle, so receivers run before the asserts. Tests set the static fields they depend
 * on themselves, such as WakeLockHelper.proximityDistance.
 */
package com.tallatix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.BackgroundService;
import com.tallatix.CoreTests;
import com.tallatix.PreferenceUtils;
import com.tallatix.sms.TelephonyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.atomic.AtomicInteger;

/** Screen off/on and unlock update the state; wake locks, keyguard and the screen timeout. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Lets the receivers, and any tasks they run, finish before the caller asserts.
        CoreTests.idle(0);
    }

    @Test
    public void screenOffOnAndUnlockUpdateStateAndRunQueuedTasksOnce() {
        CoreTests.reset();
        TelephonyProvider.install();
        // The service is created before any screen broadcast is sent.
        Robolectric.buildService(BackgroundService.class).create();
        final AtomicInteger offRuns = new AtomicInteger();
        final AtomicInteger presentRuns = new AtomicInteger();
        ScreenStateReceiver.addScreenOffTask(new Thread(offRuns::incrementAndGet));
        ScreenStateReceiver.addUserPresentTask(new Thread(presentRuns::incrementAndGet));
        // a task that queues another: that one runs on the next screen off
        final AtomicInteger queuedRuns = new AtomicInteger();
        // This task adds a new screen-off task while the screen-off tasks are being run.
        ScreenStateReceiver.addScreenOffTask(new Thread(
                () -> ScreenStateReceiver.addScreenOffTask(new Thread(queuedRuns::incrementAndGet))));

        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(ScreenStateReceiver.screenOn);
        assertFalse(ScreenStateReceiver.unlocked);
        // The task added during the first screen-off pass is not run in that same pass.
        assertEquals(0, queuedRuns.get());
        broadcast(Intent.ACTION_SCREEN_OFF);
        // The first task ran once and did not run again on the second screen off, so tasks are
        // dropped after they run.
        assertEquals(1, offRuns.get());
        assertEquals(1, queuedRuns.get());

        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(ScreenStateReceiver.screenOn);
        // Screen on alone leaves unlocked false; only USER_PRESENT sets it.
        assertFalse(ScreenStateReceiver.unlocked);
        broadcast(Intent.ACTION_USER_PRESENT);
        assertTrue(ScreenStateReceiver.unlocked);
        assertEquals(1, presentRuns.get());
    }

    @Test
    public void wakeLockIsTakenUnlessTheProximitySensorIsCovered() {
        WakeLockHelper.proximityDistance = 10f;
        WakeLockHelper.acquireWakeLock(app);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // With the sensor reading 10 and the proximity preference not set in this test, a lock is
        // taken and held.
        assertTrue(lock.isHeld());

        PreferenceUtils.putBoolean(app, "pref_display_proximity_sensor", true);
        WakeLockHelper.proximityDistance = 0f;
        WakeLockHelper.acquireWakeLock(app);
        // With the proximity preference on and the sensor at 0, no new lock is made, so the latest
        // lock is still the first one.
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
        WakeLockHelper.proximityDistance = 10f;
        WakeLockHelper.acquireWakeLock(app);
        // Once the reading is back to 10, a new lock is created.
        assertNotSame(lock, ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void screenTimeoutIsStoredSetAndRestored() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // Stores 30000 as the system timeout.
        ScreenTimeout.storeScreenTimeout(app);
        ScreenTimeout.setScreenTimeout(app, 5001);
        assertEquals(5001, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        // a timeout ending in 1 is the app's own and is never stored as the system's
        ScreenTimeout.storeScreenTimeout(app);
        // Restores the stored 30000, not the 5001 that was set in between.
        ScreenTimeout.restoreScreenTimeout(app);
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void unlockWithNumberCallsItOnceTheKeyguardIsGone() throws Exception {
        KeyguardHelper.unlockWithNumber(app, "+15551234");
        Intent dispatch = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockDispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        UnlockDispatchActivity activity = Robolectric.buildActivity(UnlockDispatchActivity.class, dispatch).create().get();
        // Polls up to 100 times, 20 ms apart (about 2 s), idling each time until the activity
        // finishes; the call intent is only expected after that.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            CoreTests.idle(0);
        }
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15551234", call.getDataString());
    }
}
