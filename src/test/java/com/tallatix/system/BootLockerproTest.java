/*
 * Checks the boot receiver. After BOOT_COMPLETED it must start BackgroundService and set the
 * component state of HomeBlockerActivity from the homehelper_enable preference.
 * bootWithHomeBlocker performs one boot and returns that state. The test boots twice in a row,
 * first with the toggle on and then off, so the second boot must also turn the component back off.
 */
package com.tallatix.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.BackgroundService;
import com.tallatix.CoreTests;
import com.tallatix.PreferenceUtils;
import com.tallatix.lockscreen.HomeBlockerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Boot starts the background service and restores the home blocker as its toggle says (lockerpro). */
@RunWith(RobolectricTestRunner.class)
public class BootLockerproTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int bootWithHomeBlocker(boolean on) {
        PreferenceUtils.putBoolean(app, "homehelper_enable", on);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        CoreTests.idle(0);
        // Each boot consumes its own service start from the shadow's queue, so the second call
        // checks the second start.
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, HomeBlockerActivity.class));
    }

    @Test
    public void bootStartsServiceAndRestoresHomeBlocker() {
        CoreTests.reset();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootWithHomeBlocker(true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootWithHomeBlocker(false));
    }
}
