/*
 * Tests the per-app settings screen, which open() builds for packageName "sms" with the paid flag
 * set. Each setting is stored under its global key prefixed with "sms:", and the tests check both
 * the prefixed key and that the global key stays untouched. The menu switch, the two colour
 * pickers and the theme gallery's default page are each driven from the test.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.tallatix.CoreTests;
import com.tallatix.R;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Per-app settings and the per-app colour pickers. */
@RunWith(RobolectricTestRunner.class)
public class SpecificPreferenceActivityTest {
	/**
	 * The per-app screen for "sms" that open() builds before each test.
	 */
	SpecificPreferenceActivity s;

	@Before
	public void open() {
		CoreTests.setPaid(true);
		s = Robolectric.buildActivity(SpecificPreferenceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SpecificPreferenceActivity.class).putExtra("packageName", "sms")).setup().get();
	}

	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void perAppSettingsStoreSourceKeysAndTheSwitchDisablesThem() {
		// The screen's title is the sms_title string.
		assertEquals(s.getString(StringIds.sms_title), s.getTitle().toString());
		ListPreference type = (ListPreference) choose(s, "pref_spec_display_type", 1);
		assertEquals(type.getEntryValues()[1], prefs().getString("sms:pref_spec_display_type", null));
		ListPreference sound = (ListPreference) choose(s, "pref_spec_sound_notification", 1);
		// The sound list stores an int parsed from the entry value. An entry value "1", for
		// example, must read back as getInt 1.
		assertEquals(Integer.parseInt(sound.getEntryValues()[1].toString()), prefs().getInt("sms:pref_spec_sound_notification", 0));
		// The unprefixed global key must stay unset.
		assertNull(prefs().getString("pref_spec_display_type", null));

		Menu menu = new MenuBuilder(s);
		s.onCreateOptionsMenu(menu);
		Switch enabled = (Switch) menu.getItem(0).getActionView();
		// The switch is set to true before false because a CompoundButton notifies only on a
		// change, so the switch to false always reaches the listener.
		enabled.setChecked(true);
		enabled.setChecked(false);
		assertFalse(prefs().getBoolean("sms:pref_spec_enabled", true));
		// Turning the switch off disables the per-app rows, and the display-type list is checked
		// as one of them.
		assertFalse(type.isEnabled());
		enabled.setChecked(true);
		assertTrue(prefs().getBoolean("sms:pref_spec_enabled", false));
		assertTrue(type.isEnabled());
	}

	@Test
	public void colourPickersOpenOnTheAppsOwnColourAndStoreItForTheApp() {
		// The global key holds RED and the per-app key holds BLUE, so a picker opened on the wrong
		// colour would show.
		prefs().edit().putInt("pref_theme_custom_color_code", Color.RED).putInt("sms:pref_spec_theme_custom_color_code", Color.BLUE).commit();
		click(s, "pref_spec_theme_custom_color_code");
		// What OK stores is the colour the picker opened on.
		prefs().edit().remove("sms:pref_spec_theme_custom_color_code").commit();
		// With the per-app key removed, BLUE can only come from the colour the picker opened on.
		// The global RED must be left unchanged.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, prefs().getInt("sms:pref_spec_theme_custom_color_code", 0));
		assertEquals(Color.RED, prefs().getInt("pref_theme_custom_color_code", 0));

		// The text picker is seeded only with a per-app colour and checked the same way.
		prefs().edit().putInt("sms:pref_spec_theme_custom_color_text", Color.GREEN).commit();
		click(s, "pref_spec_theme_custom_color_text");
		prefs().edit().remove("sms:pref_spec_theme_custom_color_text").commit();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.GREEN, prefs().getInt("sms:pref_spec_theme_custom_color_text", 0));
	}

	@Test
	public void themeGalleryDefaultPagePreviewsTheGlobalTheme() {
		// The global theme is set to ios7 before the gallery opens.
		prefs().edit().putString("pref_theme", "ios7").commit();
		click(s, "pref_spec_theme");
		ThemeSelectorActivity t = Robolectric.buildActivity(ThemeSelectorActivity.class, next(s)).setup().get();
		CoreTests.idle(0);
		// Child 0 of the pager is taken as the default page.
		ViewGroup page = (ViewGroup) ((ViewPager) t.findViewById(ViewIds.theme_pager)).getChildAt(0);
		// The default page is named with the default-theme string, but its preview is the global
		// ios7 drawable, compared by resource id.
		assertEquals(t.getString(StringIds.defaultTheme), ((TextView) page.findViewById(ViewIds.themeNameBottom)).getText());
		ImageView preview = page.findViewById(ViewIds.themePreview);
		assertEquals(R.drawable.theme_ios7, shadowOf(preview.getDrawable()).getCreatedFromResId());
	}
}
