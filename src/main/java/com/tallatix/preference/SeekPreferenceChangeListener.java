/*
 * Stores a seek preference's new value as an int and shows it as a percentage summary, for example
 * 40 becomes "40 %".
 */
package com.tallatix.preference;

import android.preference.Preference;

import com.tallatix.PreferenceUtils;

final class SeekPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	SeekPreferenceChangeListener(
			EnhancedPreferenceActivity enhancedPreferenceActivity,
			String preferenceKey) {
		this.activity = enhancedPreferenceActivity;
		this.key = preferenceKey;
	}

	final EnhancedPreferenceActivity activity;

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The cast requires the preference to report an Integer; any other type throws
		// ClassCastException.
		PreferenceUtils.putInt(activity.appContext, this.key, (Integer) newValue);
		preference.setSummary(newValue + " %");
		return true;
	}

	private final String key;
}
