/*
 * Robolectric tests for the settings hub, with the paid flag set around each test. The first test
 * taps each row from a table of keys and expected screen classes. It then follows the service row
 * out to the notification-listener settings and back, using the controller's pause and resume to
 * refresh the row title. The second test drives the action-bar switch from a hand-built menu and
 * checks the service flag and the state of the HomeBlockerActivity component.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.Menu;
import android.widget.Switch;

import com.android.internal.view.menu.MenuBuilder;
import com.tallatix.CoreTests;
import com.tallatix.StringIds;
import com.tallatix.lockscreen.HomeBlockerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings hub: its rows, the service row and the action-bar switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferenceActivityTest {
	@Before
	public void pro() {
		CoreTests.setPaid(true);
	}

	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void hubOpensEachScreenAndTheNotificationAccessSettings() {
		// The controller is kept so the same activity can be paused and resumed later.
		ActivityController<SettingsPreferenceActivity> c = Robolectric.buildActivity(SettingsPreferenceActivity.class).setup();
		SettingsPreferenceActivity a = c.get();
		Object[][] rows = { { "pref_settings_appearance", WidgetPreferenceActivity.class },
				{ "pref_settings_lockscreen", LockscreenPreferenceActivity.class },
				{ "pref_settings_notifications", NotificationPreferenceActivity.class },
				{ "pref_settings_sound", SoundPreferenceActivity.class },
				{ "pref_settings_advanced", AdvancedPreferenceActivity.class },
				{ "pref_settings_about", AboutPreferenceActivity.class } };
		// getNextStartedActivity removes the intent it returns, so each row's check sees only that
		// row's launch.
		for (Object[] row : rows) {
			click(a, (String) row[0]);
			assertEquals(((Class) row[1]).getName(), nextClass(a));
		}

		// Before access is granted, the service row shows the disabled title.
		assertEquals(a.getString(StringIds.serviceDisabledTitle), a.findPreference("pref_settings_service_enable").getTitle());
		click(a, "pref_settings_service_enable");
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next(a).getAction());
		// Access granted in the system settings shows on return.
		Settings.Secure.putString(a.getContentResolver(), "enabled_notification_listeners",
				a.getPackageName() + "/com.tallatix.NotificationListener");
		// The pause and resume cycle has the hub pick up the secure setting written above, a
		// "<package>/com.tallatix.NotificationListener" entry.
		c.pause().resume();
		assertEquals(a.getString(StringIds.serviceEnabledTitle), a.findPreference("pref_settings_service_enable").getTitle());
	}

	@Test
	public void actionBarSwitchTurnsTheServiceOffAndOn() {
		SettingsPreferenceActivity a = Robolectric.setupActivity(SettingsPreferenceActivity.class);
		// A MenuBuilder lets the test call onCreateOptionsMenu without an action bar. Item 0
		// carries the switch as its action view.
		Menu menu = new MenuBuilder(a);
		a.onCreateOptionsMenu(menu);
		Switch on = (Switch) menu.getItem(0).getActionView();
		ComponentName blocker = new ComponentName(a, HomeBlockerActivity.class);
		PackageManager pm = a.getPackageManager();
		assertTrue(on.isChecked());

		on.setChecked(false);
		// The default is true, so only a written false passes.
		assertFalse(prefs().getBoolean("pref_service_enabled", true));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(blocker));

		// Turning it on brings the home blocker back only when the home helper is on.
		on.setChecked(true);
		assertTrue(prefs().getBoolean("pref_service_enabled", false));
		// homehelper_enable has not been set yet, so the blocker stays disabled even with the
		// service on.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(blocker));
		prefs().edit().putBoolean("homehelper_enable", true).commit();
		// A CompoundButton calls its listener only when the state changes, so the switch is turned
		// off and on again to rerun the listener now that the helper is on.
		on.setChecked(false);
		on.setChecked(true);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(blocker));
	}
}
