/*
 * Wraps the release of the keyguard and wake locks so it can be queued as a screen-off task.
 */
package com.tallatix.system;

final class ClearLocksRunnable implements Runnable {
	public final void run() {
		WakeLockClearReceiver.releaseLocks();
	}
}
