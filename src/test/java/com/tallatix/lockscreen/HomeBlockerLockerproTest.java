/*
 * Tests HomeBlockerActivity, which finishes during setup and passes the home press on. It returns
 * to the lockscreen while the screen is off, goes to the chosen launcher when unlocked, and
 * otherwise opens its settings with a toast. The home-chooser preference is shown to open the
 * system chooser and leave FakeHomeActivity disabled afterwards.
 */
package com.tallatix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.tallatix.CoreTests;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.preference.HomeBlockerPreferenceActivity;
import com.tallatix.system.ScreenStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home button while the lockscreen is in use, and the home chooser. */
@RunWith(RobolectricTestRunner.class)
public class HomeBlockerLockerproTest {

    /**
     * JUnit creates a new instance for each test method, so this initializer resets the shared
     * state before each test.
     */
    private final Application app = CoreTests.reset();

    private Intent pressHome() {
        // The blocker must finish while it is being set up, and whatever it forwarded is read from
        // the application's started-activity queue.
        assertTrue(Robolectric.buildActivity(HomeBlockerActivity.class).setup().get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeBringsTheLockscreenBackWhileItIsUpOrTheScreenIsOff() {
        LockscreenActivity.instance = null;
        // The lockscreen instance is cleared, so the screen being off is what sends the press back
        // to the lockscreen.
        ScreenStateReceiver.screenOn = false;
        Intent back = pressHome();
        assertEquals(LockscreenActivity.class.getName(), back.getComponent().getClassName());
        // The mask checks for REORDER_TO_FRONT whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Test
    public void homeForwardsToTheChosenLauncherWhenUnlocked() {
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A home activity with MAIN, HOME and DEFAULT is registered so that the chosen launcher
        // package resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        LockscreenActivity.instance = null;
        PreferenceUtils.putString(app, "homehelper_launcher", "com.example.home");
        Intent forward = pressHome();
        assertTrue(forward.hasCategory(Intent.CATEGORY_HOME));
        // The forwarded intent keeps the HOME category and is limited to the chosen launcher's
        // package.
        assertEquals("com.example.home", forward.getPackage());
    }

    @Test
    public void homeWithoutAChosenLauncherOpensItsSettings() {
        LockscreenActivity.instance = null;
        Intent settings = pressHome();
        assertEquals(HomeBlockerPreferenceActivity.class.getName(), settings.getComponent().getClassName());
        // With no launcher stored, the blocker opens its settings screen and shows the resource's
        // toast text.
        assertEquals(app.getString(StringIds.noHomeLauncherSet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fakeHomeOpensTheHomeChooserAndIsDisabledAgain() {
        PreferenceActivity settings = Robolectric.buildActivity(HomeBlockerPreferenceActivity.class).setup().get();
        Preference preference = settings.findPreference("homehelper_defaulthome");
        // The click listener is called directly, as a tap on the preference would.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        // After the chooser has started, FakeHomeActivity's component is disabled again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, FakeHomeActivity.class)));
    }
}
