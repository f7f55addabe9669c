/*
 * Turns the Pebble app's connection broadcasts into onPebbleConnected and onPebbleDisconnected.
 * Register it for com.getpebble.action.PEBBLE_CONNECTED and PEBBLE_DISCONNECTED.
 */
package com.tallatix.pebble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Subclasses give the two callbacks. onReceive chooses one by comparing the intent's action with
 * the two constants.
 */
public abstract class PebbleConnectionReceiver extends BroadcastReceiver {

	private static final String PEBBLE_CONNECTED = "com.getpebble.action.PEBBLE_CONNECTED";
	private static final String PEBBLE_DISCONNECTED = "com.getpebble.action.PEBBLE_DISCONNECTED";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant comes first in equals, so an intent with no action calls neither callback
		// instead of throwing. Any other action is ignored too.
		if (PEBBLE_CONNECTED.equals(intent.getAction())) {
			onPebbleConnected();
		} else if (PEBBLE_DISCONNECTED.equals(intent.getAction())) {
			onPebbleDisconnected();
		}
	}

	public abstract void onPebbleConnected();

	public abstract void onPebbleDisconnected();
}
