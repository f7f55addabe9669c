/*
 * Acts as the per-app master switch by storing pref_spec_enabled for the package the screen edits.
 * It then enables the preferences that apply or disables them all, so the stored flag and the
 * screen state change together.
 */
package com.tallatix.preference;

import android.widget.CompoundButton;

import com.tallatix.PreferenceUtils;

final class SpecificEnabledListener implements CompoundButton.OnCheckedChangeListener
{
	final SpecificPreferenceActivity activity;
	
	SpecificEnabledListener(final SpecificPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		if (isChecked)
		{
			PreferenceUtils.putSourceBoolean(activity.appContext, activity.packageName, "pref_spec_enabled", true);
			activity.enableAvailablePreferences();
		}
		else
		{
			PreferenceUtils.putSourceBoolean(activity.appContext, activity.packageName, "pref_spec_enabled", false);
			activity.disableAllPreferences();
		}
	}
}
