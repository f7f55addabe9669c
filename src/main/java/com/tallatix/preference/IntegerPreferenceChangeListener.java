/*
 * Stores a list preference's new value as an int and shows the matching entry as its summary; a
 * non-null prefix is joined to the key with a colon.
 */
package com.tallatix.preference;

import android.preference.ListPreference;
import android.preference.Preference;

import com.tallatix.PreferenceUtils;

final class IntegerPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	IntegerPreferenceChangeListener(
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
			// Integer.parseInt throws NumberFormatException for a value that is not a whole
			// number, so every entry value must be numeric.
			PreferenceUtils.putInt(activity.appContext, String.valueOf(this.prefix) + ":" + this.key, Integer.parseInt(newValue.toString()));
		} else {
			PreferenceUtils.putInt(activity.appContext, this.key, Integer.parseInt(newValue.toString()));
		}
		preference.setSummary(EnhancedPreferenceActivity.getEntryForValue((ListPreference) preference, newValue.toString()));
		return true;
	}

	private final String prefix;
	private final String key;
};
