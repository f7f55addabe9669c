/*
 * Refreshes the advanced settings screen's Pebble rows whenever a Pebble watch connects or
 * disconnects, so they follow the connection state.
 */
package com.tallatix.preference;

import com.tallatix.pebble.PebbleConnectionReceiver;

final class AdvancedPebbleListener extends PebbleConnectionReceiver {
	AdvancedPebbleListener(AdvancedPreferenceActivity advancedPreferenceActivity) {
		this.activity = advancedPreferenceActivity;
	}

	final AdvancedPreferenceActivity activity;

	@Override
	public final void onPebbleConnected() {
		activity.updatePebblePreferences();
	}

	@Override
	public final void onPebbleDisconnected() {
		activity.updatePebblePreferences();
	}
};
