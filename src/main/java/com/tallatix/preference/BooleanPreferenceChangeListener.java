/*
 * Persists a toggled boolean preference through PreferenceUtils.putBoolean. A non-null prefix
 * marks a per-app rule, and the value is stored under prefix:key; prefix pkg with key sound gives
 * pkg:sound. A null prefix stores the value under the bare key.
 */
package com.tallatix.preference;

import android.preference.Preference;

import com.tallatix.PreferenceUtils;

/**
 * A simple helper listener that saves a boolean preference.
 */
final class BooleanPreferenceChangeListener implements
        Preference.OnPreferenceChangeListener {

    private final String key;

    private final String prefix;
    final EnhancedPreferenceActivity activity;

    BooleanPreferenceChangeListener(final EnhancedPreferenceActivity activity, final String inputPrefix,
            final String inputKey) {
    	this.activity = activity;
    	prefix = inputPrefix;
        key = inputKey;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
            final Object newValue) {
        // Application rule
        if (prefix != null)
        {

            // The new value is compared by its string form, so only a value that prints as "true"
            // stores true. Anything else stores false.
            if (newValue.toString().equals(Boolean.TRUE.toString())) {
            	PreferenceUtils.putBoolean(
            			activity.appContext, prefix + ":" + key, true);
            } else {
            	PreferenceUtils.putBoolean(
            			activity.appContext, prefix + ":" + key, false);
            }
        }
        else
        {	// Global rule
        	if (newValue.toString().equals(Boolean.TRUE.toString())) {
        		PreferenceUtils.putBoolean( activity.appContext, key, true);
        	} else {
        		PreferenceUtils.putBoolean( activity.appContext, key, false);
        	}        
        }

        // Returning true lets the preference accept and show the new value.
        return true;
    }

}
