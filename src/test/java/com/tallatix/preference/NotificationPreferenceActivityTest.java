/*
 * Robolectric tests for the notification settings screen, driven through the Screens helpers.
 * choose and click tap rows, press answers the top dialog, and prefs() reads the store the screen
 * writes to. open() resets core state and sets the paid flag before building the screen. The
 * lite-mode test clears the flag itself and builds a second screen. Started activities and
 * broadcasts are read from the application's shadow.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.tallatix.CoreTests;
import com.tallatix.StringIds;
import com.tallatix.alert.AlertActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Appearance lists and toggles, the global colour pickers, the test buttons (the popup one opens the popup) and reminders. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferenceActivityTest {
	/**
	 * The paid screen that open() builds before each test.
	 */
	NotificationPreferenceActivity a;

	@Before
	public void open() {
		CoreTests.reset();
		CoreTests.setPaid(true);
		a = Robolectric.setupActivity(NotificationPreferenceActivity.class);
	}

	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void listsAndTogglesStoreTheirValuesAndShowThemAsSummaries() {
		// choose taps the row, picks item 1 in its dialog and idles. The stored value is entry
		// value 1, while the summary shows entry text 1.
		ListPreference position = (ListPreference) choose(a, "pref_banner_position", 1);
		assertEquals(position.getEntryValues()[1], prefs().getString("pref_banner_position", null));
		assertEquals(position.getEntries()[1], position.getSummary());

		CheckBoxPreference banner = (CheckBoxPreference) a.findPreference("pref_banner_enable");
		// The old state doubles as the getBoolean default, so the check below fails if nothing was
		// stored.
		boolean was = banner.isChecked();
		click(a, "pref_banner_enable");
		assertEquals(!was, prefs().getBoolean("pref_banner_enable", was));
		assertEquals(!was, banner.isChecked());
	}

	@Test
	public void liteModeLeavesOnlyTheFallbackSettingsUsable() {
		// Clears the paid flag for this test only. The paid screen from open() is left unused.
		lite();
		NotificationPreferenceActivity lite = Robolectric.setupActivity(NotificationPreferenceActivity.class);
		Preference size = lite.findPreference("pref_banner_size");
		// In lite mode the size row is disabled, shows the feature-unavailable summary and has no
		// change listener, while the position row stays enabled.
		assertFalse(size.isEnabled());
		assertEquals(lite.getString(StringIds.featureUnavailable), size.getSummary());
		assertNull(size.getOnPreferenceChangeListener());
		assertTrue(lite.findPreference("pref_banner_position").isEnabled());
	}

	@Test
	public void colourPickersOpenOnTheStoredColourAndStoreThePick() {
		// Different colours are seeded for the two keys, so each picker's result can be told
		// apart.
		prefs().edit().putInt("pref_theme_custom_color_code", Color.RED).putInt("pref_theme_custom_color_text", Color.BLUE).commit();
		click(a, "pref_theme_custom_color_code");
		// What OK stores is the colour the picker opened on.
		prefs().edit().remove("pref_theme_custom_color_code").commit();
		// With the key removed, getInt would return its default of 0 if nothing were written, so
		// RED can only come from the colour held by the open dialog.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.RED, prefs().getInt("pref_theme_custom_color_code", 0));
		// The text picker is checked the same way, with BLUE as its seeded colour.
		click(a, "pref_theme_custom_color_text");
		prefs().edit().remove("pref_theme_custom_color_text").commit();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, prefs().getInt("pref_theme_custom_color_text", 0));
	}

	@Test
	public void testButtonsSendATestNotificationForEachDisplay() {
		// The app's own process runs, as on a device.
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo(a.getPackageName(), android.os.Process.myPid(), null)));
		// The alert test button starts AlertActivity rather than sending a broadcast.
		click(a, "pref_display_test_alert");
		assertEquals(AlertActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		click(a, "pref_display_test");
		click(a, "pref_display_test_banner");
		List<String> displays = new ArrayList<String>();
		// Only broadcasts with the NOTIFICATION action are kept. Each must carry test=true, and
		// their display extras are collected in the order they were sent.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.tallatix.NOTIFICATION".equals(i.getAction())) {
				assertTrue(i.getBooleanExtra("test", false));
				displays.add(i.getStringExtra("display"));
			}
		}
		// The plain test leaves the display to the settings.
		assertEquals(java.util.Arrays.asList("alert", null, "banner"), displays);
	}

	@Test
	public void remindersScreenStoresItsLists() {
		// The reminders row opens its own screen, which is then built directly. Both of its lists
		// must store entry value 1 after item 1 is chosen.
		click(a, "pref_display_reminders");
		assertEquals(ReminderPreferenceActivity.class.getName(), nextClass(a));
		ReminderPreferenceActivity r = Robolectric.setupActivity(ReminderPreferenceActivity.class);
		ListPreference times = (ListPreference) choose(r, "reminder_times", 1);
		assertEquals(times.getEntryValues()[1], prefs().getString("reminder_times", null));
		ListPreference delay = (ListPreference) choose(r, "reminder_delay", 1);
		assertEquals(delay.getEntryValues()[1], prefs().getString("reminder_delay", null));
	}
}
