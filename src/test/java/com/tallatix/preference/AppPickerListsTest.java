/*
 * Tests the app blacklist picker and the shortcut picker against two fake launcher apps, Camera
 * and Clock. AsyncTask is made to run inline, so each picker's grid is filled as soon as it loads.
 * Rows are ticked by clicking the checkbox in each matching row's view, which stores the chosen
 * packages in a preference. A SearchView from the picker's options menu then filters the same
 * adapter.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SearchView;

import com.android.internal.view.menu.MenuBuilder;
import com.tallatix.CoreTests;
import com.tallatix.ViewIds;
import com.tallatix.model.TextPair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The blacklist picker and the shortcut picker, both with search. */
@RunWith(RobolectricTestRunner.class)
public class AppPickerListsTest {
	@Before
	public void installApps() {
		// Runs AsyncTask work on the calling thread, so the app list has loaded by the time
		// setupActivity returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Each app gets a package, an icon and a launcher entry, since the pickers list launchable
		// apps with their labels and icons.
		for (String name : new String[] { "Camera", "Clock" }) {
			PackageInfo p = new PackageInfo();
			p.packageName = "com.example." + name.toLowerCase();
			p.applicationInfo = new ApplicationInfo();
			p.applicationInfo.packageName = p.packageName;
			p.applicationInfo.nonLocalizedLabel = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(p.packageName, new ColorDrawable(Color.GRAY));
			ResolveInfo launcher = new ResolveInfo();
			launcher.activityInfo = new ActivityInfo();
			launcher.activityInfo.packageName = p.packageName;
			launcher.activityInfo.name = p.packageName + ".Main";
			launcher.nonLocalizedLabel = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		}
	}

	@After
	public void reset() {
		// Undoes the executor override so later tests use the normal AsyncTask behaviour.
		ShadowPausedAsyncTask.reset();
	}

	/** Ticks the box of the row labelled label, the way a user does, and returns the list's adapter. */
	private static ListAdapter tick(Activity activity, int gridId, int checkId, String label) {
		GridView grid = activity.findViewById(gridId);
		ListAdapter apps = grid.getAdapter();
		// Every row is checked, and a new view is built for each matching row, so the click goes
		// to that row's checkbox.
		for (int i = 0; i < apps.getCount(); i++) {
			if (((TextPair) apps.getItem(i)).getFirst().equals(label)) {
				apps.getView(i, null, grid).findViewById(checkId).performClick();
			}
		}
		return apps;
	}

	private static SearchView search(Activity activity, int itemId) {
		// A fresh menu is filled by the activity's own options menu code, so the returned
		// SearchView is wired to its filter.
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		return (SearchView) menu.findItem(itemId).getActionView();
	}

	@Test
	public void blacklistStoresTheTickedAppsAndSearchNarrowsTheList() {
		BlackListActivity b = Robolectric.setupActivity(BlackListActivity.class);
		CoreTests.idle(0);
		ListAdapter apps = tick(b, ViewIds.blackListGrid, ViewIds.appCheckBox, "Camera");
		tick(b, ViewIds.blackListGrid, ViewIds.appCheckBox, "Clock");
		// Packages are stored colon-joined in the order ticked: camera, then clock.
		assertEquals("com.example.camera:com.example.clock", prefs().getString("pref_display_black_list", null));
		tick(b, ViewIds.blackListGrid, ViewIds.appCheckBox, "Camera");
		// Ticking Camera again removes it and leaves only clock.
		assertEquals("com.example.clock", prefs().getString("pref_display_black_list", null));

		search(b, ViewIds.searchMenuItem).setQuery("cam", false);
		// The filter changes the adapter returned earlier, so "cam" leaves only Camera out of the
		// two apps.
		assertEquals(1, apps.getCount());
	}

	@Test
	public void shortcutPickerStoresTheTickedAppsAndSearchNarrowsTheList() {
		ShortcutListActivity s = Robolectric.setupActivity(ShortcutListActivity.class);
		CoreTests.idle(0);
		ListAdapter apps = tick(s, ViewIds.shortcut_grid, ViewIds.shortcutCheck, "Clock");
		// One ticked app is stored as a single package name with no separator.
		assertEquals("com.example.clock", prefs().getString("pref_display_shortcut_list", null));
		search(s, ViewIds.menu_search).setQuery("cam", false);
		assertEquals(1, apps.getCount());
	}
}
