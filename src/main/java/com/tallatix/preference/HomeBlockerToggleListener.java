/*
 * Turns the HomeBlockerActivity component on or off to follow a checkbox and records the state in
 * homehelper_enable. DONT_KILL_APP keeps the app's process running through the component change.
 */
package com.tallatix.preference;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.tallatix.lockscreen.HomeBlockerActivity;
import com.tallatix.system.AppStateHelper;

final class HomeBlockerToggleListener implements Preference.OnPreferenceChangeListener
{
	final HomeBlockerPreferenceActivity activity;

	HomeBlockerToggleListener(HomeBlockerPreferenceActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// Save to preferences
		SharedPreferences.Editor editor = AppStateHelper.getPrefs(activity.appContext).edit();
		
		// This holds only for a Boolean true; any other value disables the component. The saved
		// flag is parsed from the same value's string form.
		if (newValue.equals(true))
		{
			activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.appContext, HomeBlockerActivity.class), 
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}
		else
		{
			activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.appContext, HomeBlockerActivity.class), 
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		editor.putBoolean("homehelper_enable", Boolean.valueOf(newValue.toString()));
		editor.commit();
		// Returning true lets the checkbox take the new state.
		return true;
	}
}
