/*
 * Stores a list preference's new string value and shows the matching entry as its summary. With a
 * prefix the key becomes prefix:key, so one preference can keep a separate value per prefix; for
 * example prefix com.app and key pref_x give com.app:pref_x.
 */
package com.tallatix.preference;

import android.preference.ListPreference;
import android.preference.Preference;

import com.tallatix.PreferenceUtils;

final class StringPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	StringPreferenceChangeListener(
			EnhancedPreferenceActivity enhancedPreferenceActivity,
			String prefix, String preferenceKey) {
		this.activity = enhancedPreferenceActivity;
		this.prefix = prefix;
		this.key = preferenceKey;
	}

	final EnhancedPreferenceActivity activity;

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		if (this.prefix != null) {
			
			PreferenceUtils.putString(activity.appContext, String.valueOf(this.prefix) + ":" + this.key, newValue.toString());
		} else {
			PreferenceUtils.putString(activity.appContext, this.key, newValue.toString());
		}
		preference.setSummary(EnhancedPreferenceActivity.getEntryForValue((ListPreference) preference, newValue.toString()));
		return true;
	}

	private final String prefix;
	private final String key;
};
