/*
 * Hands a tap on the bound preference to AccessibilitySettingsHelper.openNotificationSettings with
 * the owning settings activity, and returns true so the tap counts as handled and no default
 * preference action runs.
 */
package com.tallatix.preference;

import android.preference.Preference;

final class ActivityPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SettingsPreferenceActivity activity;
	
	ActivityPreferenceClickListener(final SettingsPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
	    AccessibilitySettingsHelper.openNotificationSettings(activity);
	    return true;
	}
}
