/*
 * Covers the advanced settings screen and the screens it links to, opened with the paid state on
 * and restored to lite after each test. The proximity test pairs the preference toggle with the
 * background service's sensor listener and checks that the disclaimer dialog is shown only once.
 * Other tests follow the Pebble rows as the Pebble app is installed and connects, check the linked
 * screens, check that quiet time is stored and shown in 12-hour form, and check the TalkBack fix
 * intents.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.provider.CallLog;
import android.widget.Toast;

import com.tallatix.BackgroundService;
import com.tallatix.CoreTests;
import com.tallatix.StringIds;
import com.tallatix.util.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Advanced settings, quiet time, the TalkBack fix and backup. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedPreferenceActivityTest {
	AdvancedPreferenceActivity a;

	@Before
	public void open() {
		CoreTests.reset();
		// The paid state is set before the activity is created, so the screen is built with the
		// paid options.
		CoreTests.setPaid(true);
		a = Robolectric.setupActivity(AdvancedPreferenceActivity.class);
	}

	/**
	 * Restores the lite state so the paid flag does not carry over into other test classes.
	 */
	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void proximityDisclaimerShowsOnlyOnceAndTheToggleIsStored() {
		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		// A proximity sensor must exist before the toggle can register a listener with the sensor
		// manager.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
		// The background service holds the sensor listener; it counts missed calls as it starts.
		shadowOf(a.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new BaseCursor() {
			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public void close() {
			}
		});
		// The service must be running, since it owns the sensor listener that the toggle registers
		// and removes.
		Robolectric.setupService(BackgroundService.class);
		click(a, "pref_display_proximity_sensor");
		AlertDialog disclaimer = dialog();
		assertEquals(a.getString(StringIds.proximityDisclaimer), shadowOf(disclaimer).getMessage());
		assertTrue(prefs().getBoolean("pref_display_proximity_sensor", false));
		assertTrue(shadowOf(sensors).hasListener(BackgroundService.sensorListener));
		disclaimer.dismiss();
		click(a, "pref_display_proximity_sensor");
		// The same dialog object comes back, so the second click showed no new disclaimer.
		assertSame(disclaimer, dialog());
		assertFalse(prefs().getBoolean("pref_display_proximity_sensor", true));
		// Switching off removes the service's listener, as well as storing false.
		assertFalse(shadowOf(sensors).hasListener(BackgroundService.sensorListener));
	}

	@Test
	public void pebbleRowsFollowThePebbleAppAndItsConnection() {
		// Without the Pebble app installed, the info row shows the not-installed title and sending
		// cannot be switched on.
		Preference info = a.findPreference("pref_pebble_info");
		assertEquals(a.getString(StringIds.pebbleNotInstalledTitle), info.getTitle());
		assertFalse(a.findPreference("pref_pebble_send").isEnabled());

		PackageInfo pebble = new PackageInfo();
		pebble.packageName = "com.getpebble.android";
		pebble.versionName = "2.6";
		pebble.applicationInfo = new ApplicationInfo();
		pebble.applicationInfo.packageName = pebble.packageName;
		shadowOf(a.getPackageManager()).installPackage(pebble);
		// The connected broadcast makes the screen refresh, so the info row shows the installed
		// version as its summary.
		a.sendBroadcast(new Intent("com.getpebble.action.PEBBLE_CONNECTED"));
		CoreTests.idle(0);
		assertEquals(a.getString(StringIds.pebbleInfoTitle), info.getTitle());
		assertEquals("2.6", info.getSummary());
		click(a, "pref_pebble_send");
		// Compares the stored value with the checkbox, so the check holds whichever way the click
		// toggled it.
		assertEquals(((CheckBoxPreference) a.findPreference("pref_pebble_send")).isChecked(), prefs().getBoolean("pref_pebble_send", false));
	}

	@Test
	public void linksOpenTheirScreens() {
		Object[][] rows = { { "pref_display_black_list", BlackListActivity.class },
				{ "pref_display_shortcut_list", ShortcutListActivity.class },
				{ "pref_display_quiet_time", QuietTimePreferenceActivity.class },
				{ "pref_service_backup", BackupPreferenceActivity.class } };
		for (Object[] row : rows) {
			click(a, (String) row[0]);
			// Each row starts the activity class paired with its key.
			assertEquals(((Class) row[1]).getName(), nextClass(a));
		}
		// The Samsung TTS fix is for old systems only.
		assertNull(a.findPreference("pref_service_talkback_fix"));
		BackupPreferenceActivity b = Robolectric.setupActivity(BackupPreferenceActivity.class);
		assertEquals(b.getString(StringIds.backupTitle), b.getTitle().toString());
		assertTrue(b.getPreferenceScreen().getPreferenceCount() > 0);
	}

	@Test
	public void quietTimeStoresTheTimesAndShowsThemIn12HourForm() {
		QuietTimePreferenceActivity q = Robolectric.setupActivity(QuietTimePreferenceActivity.class);
		// Before any edit, the summary shows the 12-hour form of "2:0".
		assertEquals(DateTimeUtils.to12HourTime("2:0"), q.findPreference("service_sleep_start").getSummary());
		// The click opens the edit dialog and returns the preference, so its text field can be
		// filled in.
		EditTextPreference start = (EditTextPreference) click(q, "service_sleep_start");
		start.getEditText().setText("22:30");
		// Only the positive button stores the typed time and updates the summary.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("22:30", prefs().getString("service_sleep_start", null));
		assertEquals(DateTimeUtils.to12HourTime("22:30"), start.getSummary());
		click(q, "service_sleep_enable");
		assertEquals(((CheckBoxPreference) q.findPreference("service_sleep_enable")).isChecked(), prefs().getBoolean("service_sleep_enable", false));
	}

	@Test
	public void talkbackFixOpensTheSpeechAppDetails() {
		TalkbackFixPreferenceActivity t = Robolectric.setupActivity(TalkbackFixPreferenceActivity.class);
		click(t, "talkbackfix_google");
		Intent details = next(t);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		// The Google row opens the system app-details page for the speech package and also shows a
		// toast.
		assertEquals("package:com.google.android.tts", details.getDataString());
		assertEquals(t.getString(StringIds.talkbackFixToast), ShadowToast.getTextOfLatestToast());
		click(t, "talkbackfix_samsung");
		assertEquals("package:com.samsung.SMT", next(t).getDataString());
	}
}
