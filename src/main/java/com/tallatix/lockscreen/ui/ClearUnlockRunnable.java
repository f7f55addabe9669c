package com.tallatix.lockscreen.ui;

import android.content.Context;

import com.tallatix.system.KeyguardHelper;

/**
 * Screen off task that re-enables the keyguard when it is not locked.
 *
 */
final class ClearUnlockRunnable implements Runnable {
	final ClearUnlockListener listener;
	private final Context context;

	ClearUnlockRunnable(ClearUnlockListener clearUnlockListener, Context pContext) {
		listener = clearUnlockListener;
		context = pContext;
	}

	/**
	 * Turns the keyguard back on after screen off, unless it is already locked.
	 */
	@Override
	public final void run() {
		if (!KeyguardHelper.isKeyguardLocked(context)) {
			KeyguardHelper.reenableKeyguard();
		}
	}
}
