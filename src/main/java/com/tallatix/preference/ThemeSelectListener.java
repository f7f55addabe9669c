/*
 * Saves the theme chosen in the pager and closes the screen, storing the package at selectedIndex
 * either per source app or, with no source package, globally under preferenceKey.
 */
package com.tallatix.preference;

import android.content.SharedPreferences;
import android.view.View;

import com.tallatix.PreferenceUtils;
import com.tallatix.system.AppStateHelper;

final class ThemeSelectListener implements View.OnClickListener {
	ThemeSelectListener(ThemePagerAdapter pagerAdapter) {
		this.outer = pagerAdapter;
	}

	final ThemePagerAdapter outer;

	@Override
	public final void onClick(View v) {
		// A null or empty source package means the choice is global rather than tied to one app.
		if (outer.activity.sourcePackage != null && !"".equals(outer.activity.sourcePackage)) {
			// In this mode the key depends on themeType; a type other than banner or alert saves
			// nothing, yet the activity still finishes.
			if (AppStateHelper.isIphoneNotifications(outer.activity.appContext)) {
				if (outer.activity.themeType.equals("banner")) {
					PreferenceUtils.putSourceString(outer.activity.appContext, outer.activity.sourcePackage, "pref_spec_theme_banner", outer.activity.themePackages.get(outer.activity.selectedIndex));
				} else if (outer.activity.themeType.equals("alert")) {
					PreferenceUtils.putSourceString(outer.activity.appContext, outer.activity.sourcePackage, "pref_spec_theme_alert", outer.activity.themePackages.get(outer.activity.selectedIndex));
				}
			} else {
				PreferenceUtils.putSourceString(outer.activity.appContext, outer.activity.sourcePackage, outer.activity.preferenceKey, outer.activity.themePackages.get(outer.activity.selectedIndex));
			}
		} else {
			SharedPreferences.Editor editor = AppStateHelper.getPrefs(outer.activity.appContext).edit();
			editor.putString(outer.activity.preferenceKey, outer.activity.themePackages.get(outer.activity.selectedIndex));
			// commit writes synchronously, so the value is stored before finish runs.
			editor.commit();
		}
		outer.activity.finish();

	}
}
