/*
 * Each click builds a new intent carrying only the action given at construction and starts it from
 * the enhanced preference activity; no data or extras are added, so the action alone has to
 * resolve to a target.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.preference.Preference;

/**
 * Execute an intent when a preference is clicked.
 */
final class IntentPreferenceListener implements
		Preference.OnPreferenceClickListener {
	IntentPreferenceListener(
			EnhancedPreferenceActivity enhancedPreferenceActivity,
			String intentAction) {
		this.activity = enhancedPreferenceActivity;
		this.intentAction = intentAction;
	}

	final EnhancedPreferenceActivity activity;
	private final String intentAction;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(intentAction);
		activity.startActivity(intent);
		return true;
	}
};
