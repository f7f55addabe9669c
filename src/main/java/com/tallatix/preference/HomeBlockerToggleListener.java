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

	HomeBlockerToggleListener(HomeBlockerPreferenceActivity a)
	{
		activity = a;
	}
	@Override
	public final boolean onPreferenceChange(Preference arg0, Object arg1) {
		// Save to preferences
		SharedPreferences.Editor e = AppStateHelper.getPrefs(activity.appContext).edit();
		
		// This holds only for a Boolean true; any other value disables the component. The saved
		// flag is parsed from the same value's string form.
		if (arg1.equals(true))
		{
			activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.appContext, HomeBlockerActivity.class), 
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}
		else
		{
			activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.appContext, HomeBlockerActivity.class), 
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		e.putBoolean("homehelper_enable", Boolean.valueOf(arg1.toString()));
		e.commit();
		// Returning true lets the checkbox take the new state.
		return true;
	}
}
