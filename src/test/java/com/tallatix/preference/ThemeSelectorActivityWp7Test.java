/*
 * Checks that the gallery's options menu has no theme-store item even with storelink set, shown by
 * findItem returning null on a hand-built menu. The gallery is opened with no theme-array extras.
 */
package com.tallatix.preference;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.Menu;

import com.android.internal.view.menu.MenuBuilder;
import com.tallatix.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectorActivityWp7Test {
	@Test
	public void noStoreItemWhereNoThemeStoreExists() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ThemeSelectorActivity.class).putExtra("storelink", true);
		ThemeSelectorActivity t = Robolectric.buildActivity(ThemeSelectorActivity.class, open).setup().get();
		Menu menu = new MenuBuilder(t);
		t.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(ViewIds.menu_theme_store));
	}
}
