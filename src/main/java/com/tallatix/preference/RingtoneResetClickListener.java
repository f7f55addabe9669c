/*
 * Resets the edited package's ringtone by storing an empty URI under pref_spec_sound_ringtone_uri.
 * It then refreshes the summary of a separate preference passed in, not the one that was tapped.
 */
package com.tallatix.preference;

import android.preference.Preference;

import com.tallatix.PreferenceUtils;
import com.tallatix.system.RingtoneHelper;

final class RingtoneResetClickListener implements Preference.OnPreferenceClickListener
{
	final SpecificPreferenceActivity activity;
	private final Preference summaryPreference;
	
	RingtoneResetClickListener(final SpecificPreferenceActivity activity, final Preference summaryPreference)
	{
		this.activity = activity;
		this.summaryPreference = summaryPreference;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		PreferenceUtils.putSourceString(activity.appContext, activity.packageName, "pref_spec_sound_ringtone_uri", "");
        // The title is looked up under a key combining package and setting, e.g. package "pkg"
        // gives "pkg:pref_spec_sound_ringtone_uri".
        summaryPreference.setSummary(
            RingtoneHelper.getRingtoneTitle(activity.appContext, (new StringBuilder(String.valueOf(activity.packageName)))
                    .append(":pref_spec_sound_ringtone_uri").toString()));
        return true;
	}
}
