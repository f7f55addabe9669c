/*
 * Checks that picking a banner theme on the per-app screen for "sms" stores it under the
 * "sms:"-prefixed banner key. The per-app general theme key must stay unset.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.tallatix.ArrayIds;
import com.tallatix.CoreTests;
import com.tallatix.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecificPreferenceActivityIphoneTest {
	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void perAppBannerThemeIsSavedForThatApp() {
		CoreTests.setPaid(true);
		SpecificPreferenceActivity s = Robolectric.buildActivity(SpecificPreferenceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SpecificPreferenceActivity.class).putExtra("packageName", "sms")).setup().get();
		click(s, "pref_spec_theme_banner");
		// The gallery is built from the intent the row started. The idle that follows lets the
		// pager create its pages.
		ThemeSelectorActivity t = Robolectric.buildActivity(ThemeSelectorActivity.class, next(s)).setup().get();
		CoreTests.idle(0);
		((ViewPager) t.findViewById(ViewIds.theme_pager)).setCurrentItem(1);
		// The expected value is theme_values[0], one below the page index that was selected.
		t.findViewById(ViewIds.themeSelect).performClick();
		// Page 0 is "default"; page 1 is the first bundled theme.
		assertEquals(t.getResources().getStringArray(ArrayIds.theme_values)[0], prefs().getString("sms:pref_spec_theme_banner", null));
		// Only the banner theme key is written for the app.
		assertNull(prefs().getString("sms:pref_spec_theme", null));
	}
}
