package com.tallatix.preference;

import android.content.ComponentName;
import android.content.SharedPreferences;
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
	
	/**
	 * Enabling stores the flag and enables the home blocker only if the home helper option is on;
	 * disabling always disables it.
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		final SharedPreferences prefs = AppStateHelper.getPrefs(activity.appContext);
		final boolean homeHelper = prefs.getBoolean("homehelper_enable", false);
		if (isChecked)
		{
			PreferenceUtils.putBoolean(activity.appContext, "pref_service_enabled", true);
			if (homeHelper)
			{
				// State 1 enables the component, flag 1 skips killing the app on change.
				activity.getPackageManager().setComponentEnabledSetting(
						new ComponentName(activity.appContext, HomeBlockerActivity.class), 1, 1);
			}
		}
		else
		{
			PreferenceUtils.putBoolean(activity.appContext, "pref_service_enabled", false);
			// State 2 disables the home blocker so it no longer takes home presses while the
			// service is off.
			activity.getPackageManager().setComponentEnabledSetting(
					new ComponentName(activity.appContext, HomeBlockerActivity.class), 2, 1);
		}
	}
}
