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
		this.adapter = pagerAdapter;
	}

	final ThemePagerAdapter adapter;

	@Override
	public final void onClick(View v) {
		// A null or empty source package means the choice is global rather than tied to one app.
		if (adapter.activity.targetPackage != null && !"".equals(adapter.activity.targetPackage)) {
			// In this mode the key depends on displayType; a type other than banner or alert saves
			// nothing, yet the activity still finishes.
			if (AppStateHelper.isIphoneNotifications(adapter.activity.context)) {
				if (adapter.activity.displayType.equals("banner")) {
					PreferenceUtils.putSourceString(adapter.activity.context, adapter.activity.targetPackage, "pref_spec_theme_banner", adapter.activity.themeValues.get(adapter.activity.selectedPosition));
				} else if (adapter.activity.displayType.equals("alert")) {
					PreferenceUtils.putSourceString(adapter.activity.context, adapter.activity.targetPackage, "pref_spec_theme_alert", adapter.activity.themeValues.get(adapter.activity.selectedPosition));
				}
			} else {
				PreferenceUtils.putSourceString(adapter.activity.context, adapter.activity.targetPackage, adapter.activity.settingKey, adapter.activity.themeValues.get(adapter.activity.selectedPosition));
			}
		} else {
			SharedPreferences.Editor editor = AppStateHelper.getPrefs(adapter.activity.context).edit();
			editor.putString(adapter.activity.settingKey, adapter.activity.themeValues.get(adapter.activity.selectedPosition));
			// commit writes synchronously, so the value is stored before finish runs.
			editor.commit();
		}
		adapter.activity.finish();

	}
}
