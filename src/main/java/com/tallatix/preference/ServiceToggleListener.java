/*
 * Handles the main on/off switch by storing pref_service_enabled and switching the
 * HomeBlockerActivity component through the PackageManager. Turning on enables that component only
 * when homehelper_enable is set in the app preferences. Turning off disables it every time.
 */
package com.tallatix.preference;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import com.tallatix.PreferenceUtils;
import com.tallatix.lockscreen.HomeBlockerActivity;
import com.tallatix.system.AppStateHelper;

final class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsPreferenceActivity activity;
	
	ServiceToggleListener(final SettingsPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		final SharedPreferences prefs = AppStateHelper.getPrefs(activity.appContext);
		// The flag is read before the branch, but only the on path uses it; with it false, turning
		// on leaves the component in whatever state it was last given, which after an off toggle
		// is disabled.
		final boolean homeHelper = prefs.getBoolean("homehelper_enable", false);
		if (isChecked)
		{
			PreferenceUtils.putBoolean(activity.appContext, "pref_service_enabled", true);
			if (homeHelper)
			{
				// DONT_KILL_APP keeps the app running through the component change.
				activity.getPackageManager().setComponentEnabledSetting(
						new ComponentName(activity.appContext, HomeBlockerActivity.class),
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			}
		}
		else
		{
			PreferenceUtils.putBoolean(activity.appContext, "pref_service_enabled", false);
			// Disabling the home blocker means it no longer takes home presses while the
			// service is off.
			activity.getPackageManager().setComponentEnabledSetting(
					new ComponentName(activity.appContext, HomeBlockerActivity.class),
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}
}
