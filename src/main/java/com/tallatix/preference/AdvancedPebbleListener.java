/*
 * Refreshes the advanced settings screen's ad view whenever a Pebble watch connects or
 * disconnects, so it follows the connection state.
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
		activity.updateAdView();
	}

	@Override
	public final void onPebbleDisconnected() {
		activity.updateAdView();
	}
};
