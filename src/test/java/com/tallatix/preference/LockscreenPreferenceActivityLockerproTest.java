/*
 * Robolectric tests that tap rows of the lockscreen settings screen through the Screens helpers
 * and check what each row leaves behind: a stored preference, a written file or a component's
 * enabled state. Each test follows a row into the screen it starts. The clock gallery is applied
 * through its menu item, the wallpaper picker is answered with an activity result, and the
 * status-bar and home-helper screens are built and tapped in turn. The paid flag is set before
 * each test and cleared after it.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.support.v4.view.ViewPager;

import com.tallatix.CoreTests;
import com.tallatix.ArrayIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.FakeHomeActivity;
import com.tallatix.lockscreen.HomeBlockerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Lockscreen settings: the clock gallery, the wallpaper, status-bar icons and the home helper. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenPreferenceActivityLockerproTest {
	/**
	 * The settings screen that open() builds before each test.
	 */
	LockscreenPreferenceActivity a;

	@Before
	public void open() {
		// Set before setupActivity, so the flag is already in place when the screen is created.
		CoreTests.setPaid(true);
		a = Robolectric.setupActivity(LockscreenPreferenceActivity.class);
	}

	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void clockGalleryStoresTheStyleTheLockscreenReads() {
		// click taps the row and then runs CoreTests.idle(0), so the intent the row starts can be
		// read at once.
		click(a, "pref_lockscreen_clock");
		Intent open = next(a);
		assertEquals(WidgetClockSelectorActivity.class.getName(), open.getComponent().getClassName());
		// The gallery is built from the exact intent the settings row started, so any extras it
		// carries reach the gallery.
		WidgetClockSelectorActivity g = Robolectric.buildActivity(WidgetClockSelectorActivity.class, open).setup().get();
		String[] styles = g.getResources().getStringArray(ArrayIds.clock_styles);
		((ViewPager) g.findViewById(ViewIds.pager)).setCurrentItem(styles.length - 1);
		// Apply is pressed with the pager on the last page. For example, with three styles the
		// pager sits on index 2 and styles[2] must be the stored value.
		shadowOf(g).clickMenuItem(ViewIds.action_apply);
		assertEquals(styles[styles.length - 1], PreferenceUtils.getString(g, "pref_lockscreen_clock"));
		// The gallery must close itself after applying.
		assertTrue(g.isFinishing());
	}

	@Test
	public void pickedWallpaperIsWrittenWhereTheLockscreenReadsIt() throws Exception {
		click(a, "pref_lockscreen_wallpaper");
		// The recorded request keeps its request code, which receiveResult needs to route the
		// answer back to this screen.
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// A real 4x4 PNG is written, so the screen has decodable image data to copy from the
		// returned URI.
		File image = new File(a.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// RESULT_OK with a file: URI reaches the screen's onActivityResult as if a picker had
		// answered.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		// Only a nonzero file length is checked, not the image contents.
		assertTrue(new File(a.getFilesDir(), "customlockscreen.png").length() > 0);
	}

	@Test
	public void statusbarIconsAndTheHomeHelper() {
		click(a, "pref_lockscreen_statusbar_icons");
		assertEquals(StatusbarPreferenceActivity.class.getName(), nextClass(a));
		StatusbarPreferenceActivity s = Robolectric.setupActivity(StatusbarPreferenceActivity.class);
		CheckBoxPreference wifi = (CheckBoxPreference) click(s, "pref_lockscreen_statusbar_icon_wifi");
		// The default passed to getBoolean is the opposite of the checkbox state, so the assertion
		// fails if the key was never written.
		assertEquals(wifi.isChecked(), prefs().getBoolean("pref_lockscreen_statusbar_icon_wifi", !wifi.isChecked()));

		click(a, "pref_lockscreen_home_helper");
		assertEquals(HomeBlockerPreferenceActivity.class.getName(), nextClass(a));
		// One launcher package is installed with an icon and registered to resolve the HOME
		// intent, so the launcher picker has this package to offer as item 0.
		PackageManager pm = a.getPackageManager();
		PackageInfo launcher = new PackageInfo();
		launcher.packageName = "com.example.launcher";
		launcher.applicationInfo = new ApplicationInfo();
		launcher.applicationInfo.packageName = launcher.packageName;
		shadowOf(pm).installPackage(launcher);
		shadowOf(pm).setApplicationIcon(launcher.packageName, new ColorDrawable(Color.GRAY));
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new android.content.pm.ActivityInfo();
		home.activityInfo.packageName = launcher.packageName;
		home.activityInfo.name = "com.example.launcher.Home";
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);

		HomeBlockerPreferenceActivity h = Robolectric.setupActivity(HomeBlockerPreferenceActivity.class);
		click(h, "homehelper_launcher");
		// Item 0 of the launcher dialog is expected to be the registered package.
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("com.example.launcher", prefs().getString("homehelper_launcher", null));

		click(h, "homehelper_enable");
		assertTrue(prefs().getBoolean("homehelper_enable", false));
		// Turning the helper on must also enable the HomeBlockerActivity component.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(h, HomeBlockerActivity.class)));

		// The fake home is enabled just long enough for the system to ask for the default home.
		click(h, "homehelper_defaulthome");
		// The started intent carries the HOME category, and by the time the click returns the fake
		// home component is disabled again.
		assertTrue(next(h).hasCategory(Intent.CATEGORY_HOME));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(h, FakeHomeActivity.class)));
	}
}
