/*
 * Saves a new filter value under pref_spec_filter for the edited package and shows it as the
 * preference summary; returning true lets the preference accept the change.
 */
package com.tallatix.preference;

import android.preference.Preference;

import com.tallatix.PreferenceUtils;

final class FilterChangeListener implements Preference.OnPreferenceChangeListener
{
	final SpecificPreferenceActivity activity;
	
	FilterChangeListener(final SpecificPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		// String.valueOf turns a null new value into the text "null", both in storage and in the
		// summary.
		PreferenceUtils.putSourceString(activity.appContext, activity.packageName, "pref_spec_filter", String.valueOf(newValue));
		preference.setSummary(String.valueOf(newValue));
	    return true;
	}
}
