/*
 * Robolectric test of the boot path. setUp resets the shared state, supplies an empty call log and
 * a proximity sensor with its preference on, delivers BOOT_COMPLETED to BootReceiver, checks that
 * BackgroundService was started, and runs the service's create and start command. The tests then
 * check what the service registered and what a screen-off broadcast starts, with and without a SIM
 * waiting for its PIN.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.tallatix.lockscreen.LockscreenActivity;
import com.tallatix.phone.MissedCallListener;
import com.tallatix.system.BootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowSensor;

/** Started at boot, the service registers the screen receiver and the listeners; screen off brings up the lockscreen. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceLockerproTest {

    private Application app;
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        app = CoreTests.reset();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // getCount 0 gives the service an empty call log, and close is overridden to do nothing.
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new BaseCursor() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public void close() {
            }
        });
        // The sensor together with the enabled preference lets the service register its sensor
        // listener, which the first test checks.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        PreferenceUtils.putBoolean(app, "pref_display_proximity_sensor", true);

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        // The start command runs with flags 0 and start id 1, and uses the very intent
        // BootReceiver produced.
        Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs everything already due on the main looper, so work the broadcast triggers finishes
        // before the assertions.
        CoreTests.idle(0);
    }

    @Test
    public void registersListenersAndBringsUpTheLockscreenOnScreenOff() {
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
        assertTrue(shadowOf(telephony).getListener() instanceof MissedCallListener);
        assertTrue(shadowOf(BackgroundService.sensorManager).hasListener(BackgroundService.sensorListener));

        screenOff();
        assertEquals(LockscreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void simWaitingForItsPinKeepsTheLockscreenBack() {
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        screenOff();
        // With the SIM asking for its PIN, a screen-off starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
