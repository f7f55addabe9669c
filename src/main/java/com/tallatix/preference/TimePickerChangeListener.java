/*
 * Saves a time preference's new value as a string under the given key and sets the summary to its
 * 12-hour form from DateTimeUtils.
 */
package com.tallatix.preference;

import android.preference.Preference;

import com.tallatix.PreferenceUtils;
import com.tallatix.util.DateTimeUtils;

final class TimePickerChangeListener implements Preference.OnPreferenceChangeListener {
	TimePickerChangeListener(
			EnhancedPreferenceActivity enhancedPreferenceActivity,
			String preferenceKey) {
		this.activity = enhancedPreferenceActivity;
		this.key = preferenceKey;
	}

	final EnhancedPreferenceActivity activity;

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The raw value is stored unconverted; only the summary text is reformatted.
		PreferenceUtils.putString(activity.appContext, this.key, newValue.toString());
		preference.setSummary(DateTimeUtils.to12HourTime(newValue.toString()));
        return true;
	}

	private final String key;
};
