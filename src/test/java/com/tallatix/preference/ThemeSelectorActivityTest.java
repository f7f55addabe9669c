/*
 * Tests the theme gallery in two ways. Opened from the notification settings row, picking page 1
 * saves notificationThemes[1] under pref_theme, and the row summary shows that theme's name after
 * a resume. Opened directly with the theme-array and storelink extras, the store menu item starts
 * a market search, and the page of an installed theme pack offers an uninstall on long press. The
 * pack is registered with the shadow package manager before the gallery is built.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.view.menu.MenuBuilder;
import com.tallatix.ArrayIds;
import com.tallatix.CoreTests;
import com.tallatix.ViewIds;
import com.tallatix.theme.ThemeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The theme gallery, its store link and the uninstall of a theme pack. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSelectorActivityTest {
	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void galleryPagesThroughThemesAndSavesThePick() {
		CoreTests.setPaid(true);
		// The controller is kept so the settings screen can be paused and resumed after the pick.
		ActivityController<NotificationPreferenceActivity> settings = Robolectric.buildActivity(NotificationPreferenceActivity.class).setup();
		NotificationPreferenceActivity n = settings.get();
		click(n, "pref_theme");
		ThemeSelectorActivity t = Robolectric.buildActivity(ThemeSelectorActivity.class, next(n)).setup().get();
		CoreTests.idle(0);
		String[] themes = t.getResources().getStringArray(ArrayIds.notificationThemes);
		((ViewPager) t.findViewById(ViewIds.theme_pager)).setCurrentItem(1);
		// Idles so the pager settles on page 1 before the select button is pressed.
		CoreTests.idle(0);
		t.findViewById(ViewIds.themeSelect).performClick();
		// In this gallery page 1 maps to notificationThemes[1], the same index.
		assertEquals(themes[1], prefs().getString("pref_theme", null));
		assertTrue(t.isFinishing());
		// The summary is checked after a resume, once the screen is back in front.
		settings.pause().resume();
		// The summary is the theme's display name from ThemeUtils.getThemeName, not the raw stored
		// value.
		assertEquals(ThemeUtils.getThemeName(n, themes[1]), n.findPreference("pref_theme").getSummary());
	}

	@Test
	public void storeLinkOpensTheThemeSearchAndAPackCanBeUninstalled() {
		PackageInfo pack = new PackageInfo();
		pack.packageName = "com.example.popupnotifications.theme.red";
		pack.applicationInfo = new ApplicationInfo();
		pack.applicationInfo.packageName = pack.packageName;
		// The pack is installed before the gallery is built, so the gallery can list it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pack);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ThemeSelectorActivity.class)
				.putExtra("theme_resource", ArrayIds.notificationThemes)
				.putExtra("theme_names_resource", ArrayIds.notificationThemeNames).putExtra("storelink", true);
		ThemeSelectorActivity t = Robolectric.buildActivity(ThemeSelectorActivity.class, open).setup().get();

		Menu menu = new MenuBuilder(t);
		t.onCreateOptionsMenu(menu);
		// The store item is selected by its id from the hand-built menu.
		t.onOptionsItemSelected(menu.findItem(ViewIds.menu_theme_store));
		Intent store = next(t);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=popupnotifications.theme", store.getDataString());

		// The installed pack comes after the bundled themes; only its page offers the uninstall.
		ViewPager pager = t.findViewById(ViewIds.theme_pager);
		// The page index equals the bundled theme count. With five bundled themes on pages 0 to 4,
		// for example, page 5 is the first one after them.
		pager.setCurrentItem(t.getResources().getStringArray(ArrayIds.notificationThemes).length);
		CoreTests.idle(0);
		View packSelect = null;
		// A ViewPager holds only some pages as children, and their order need not match page
		// order, so the loop looks for the one long-clickable select button.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View select = ((ViewGroup) pager.getChildAt(i)).findViewById(ViewIds.themeSelect);
			if (select.isLongClickable()) {
				packSelect = select;
			}
		}
		packSelect.performLongClick();
		Intent uninstall = next(t);
		assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
		// The uninstall intent's data is a package: URI naming the pack.
		assertEquals("package:" + pack.packageName, uninstall.getDataString());
	}
}
