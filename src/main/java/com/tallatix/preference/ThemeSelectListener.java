/*
 * Saves the theme chosen in the pager and closes the screen, storing the package at selectedPosition
 * either per source app or, with no source package, globally under settingKey.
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
		if (outer.activity.targetPackage != null && !"".equals(outer.activity.targetPackage)) {
			// In this mode the key depends on displayType; a type other than banner or alert saves
			// nothing, yet the activity still finishes.
			if (AppStateHelper.isIphoneNotifications(outer.activity.context)) {
				if (outer.activity.displayType.equals("banner")) {
					PreferenceUtils.putSourceString(outer.activity.context, outer.activity.targetPackage, "pref_spec_theme_banner", outer.activity.themeValues.get(outer.activity.selectedPosition));
				} else if (outer.activity.displayType.equals("alert")) {
					PreferenceUtils.putSourceString(outer.activity.context, outer.activity.targetPackage, "pref_spec_theme_alert", outer.activity.themeValues.get(outer.activity.selectedPosition));
				}
			} else {
				PreferenceUtils.putSourceString(outer.activity.context, outer.activity.targetPackage, outer.activity.settingKey, outer.activity.themeValues.get(outer.activity.selectedPosition));
			}
		} else {
			SharedPreferences.Editor editor = AppStateHelper.getPrefs(outer.activity.context).edit();
			editor.putString(outer.activity.settingKey, outer.activity.themeValues.get(outer.activity.selectedPosition));
			// commit writes synchronously, so the value is stored before finish runs.
			editor.commit();
		}
		outer.activity.finish();

	}
}
