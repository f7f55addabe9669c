/*
 * Builds the lockscreen settings screen from its XML and binds each entry to stored values, theme
 * pickers or linked screens. A LockscreenHelper created in onCreate later receives results from
 * activities started here: request code 3 delivers an image, and request code 1 only asks for an
 * update. When isNotifierPro is true, the status-bar list is narrowed before it is bound.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;

import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.lockscreen.LockscreenActivity;
import com.tallatix.lockscreen.LockscreenHelper;
import com.tallatix.system.AppStateHelper;

public class LockscreenPreferenceActivity extends EnhancedPreferenceActivity {
	
	LockscreenHelper lockscreenHelper;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Request 3 stores the returned image URI and then falls through into case 1, so both
        // requests end with saveWallpaper(). Other codes and non-OK results are ignored.
        if (resultCode == RESULT_OK) {
        	switch (requestCode) {
     			case 3:
     				lockscreenHelper.setImageUri(imageReturnedIntent.getData());
     			case 1:
     				lockscreenHelper.saveWallpaper();
     			default:
     				break;
        	}
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringIds.lockscreenTitle));
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableIds.actionBarBackground));
		}
		loadPreferences(XmlIds.lockscreenPreferences);
		removeExcludedPreferences();
		
		final String themeKey = "pref_lockscreen_theme";
		
		Bundle args = new Bundle();
		args.putString("title", getPreferenceTitle(themeKey));
		args.putString("setting", themeKey);
		args.putInt("theme_resource", ArrayIds.lockscreenThemes);
		args.putInt("theme_names_resource", ArrayIds.lockscreenThemeNames);
		setThemePreference(themeKey, args);
		
		Bundle clockArgs = new Bundle();
		clockArgs.putString("title", getPreferenceTitle("pref_lockscreen_clock"));
		clockArgs.putString("setting", "pref_lockscreen_clock");
		clockArgs.putInt("theme_resource", ArrayIds.clockThemes);
		clockArgs.putInt("theme_names_resource", ArrayIds.clockThemeNames);
		
		findPreference("pref_lockscreen_clock").setOnPreferenceClickListener(
				new ClockSelectorClickListener(this));
	
		bindListPreferenceDefault("pref_time_format");
		bindListPreferenceDefault("pref_date_format");
		bindListPreferenceDefault("pref_lockscreen_unlock_animation");
		if (AppStateHelper.isNotifierPro(appContext)) {
			// Only the entries and values at indices 0 and 2 are kept, so both arrays need at
			// least three items. This must run before the list is bound so that the summary comes
			// from the narrowed list.
			ListPreference statusbar = (ListPreference)findPreference("pref_lockscreen_statusbar");
			String[] entries = appContext.getResources().getStringArray(ArrayIds.statusbarEntries);
			String[] values = appContext.getResources().getStringArray(ArrayIds.statusbarValues);
			statusbar.setEntries(new CharSequence[]{entries[0],entries[2]});
			statusbar.setEntryValues(new CharSequence[]{values[0],values[2]});
		}
		bindListPreferenceDefault("pref_lockscreen_statusbar");
		setActivityLink("pref_lockscreen_statusbar_icons", StatusbarPreferenceActivity.class);
		
		Bundle unlockArgs = new Bundle();
		unlockArgs.putString("title", getPreferenceTitle("pref_lockscreen_unlock"));
		unlockArgs.putString("setting", "pref_lockscreen_unlock");
		unlockArgs.putInt("theme_resource", ArrayIds.unlockThemes);
		unlockArgs.putInt("theme_names_resource", ArrayIds.unlockThemeNames);
		// Only the unlock theme sets theme_prefix.
		unlockArgs.putString("theme_prefix", "slider");
		
		setThemePreference("pref_lockscreen_unlock", unlockArgs);
		
		bindListPreferenceDefault("pref_lockscreen_left_handle");
		bindCheckBoxDefault("pref_lockscreen_immersive");
		bindCheckBoxDefault("pref_lockscreen_hide_system_bar");
		bindCheckBoxDefault("pref_lockscreen_low_profile");
		bindCheckBoxDefault("pref_lockscreen_background_dim");
		bindCheckBoxDefault("pref_lockscreen_wallpaper_enable");

		// onActivityResult uses this field without a null check, so it has to be set before any
		// request result arrives.
		lockscreenHelper = new LockscreenHelper(this);
		
		setClickListener("pref_lockscreen_wallpaper", new RefreshClickListener(this));
		
		bindListPreferenceDefault("pref_display_screen_timeout");
		
		setUrlLink("pref_lockscreen_security", android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
		bindCheckBoxDefault("pref_lockscreen_clear_on_unlock");
		bindCheckBoxDefault("pref_lockscreen_haptic");
		bindCheckBoxDefault("pref_lockscreen_block_volume_keys");
		setActivityLink("pref_lockscreen_home_helper", HomeBlockerPreferenceActivity.class);
		setActivityLink("pref_lockscreen_test", LockscreenActivity.class);
	}
}
