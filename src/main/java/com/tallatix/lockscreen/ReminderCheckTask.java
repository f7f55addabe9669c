/*
 * Runnable that re-enables the keyguard through KeyguardHelper whenever it finds the keyguard not
 * currently locked for the lockscreen's context.
 */
package com.tallatix.lockscreen;

final class ReminderCheckTask implements Runnable {
	final BannerManager lockscreen;

	ReminderCheckTask(BannerManager lockscreen) {
		this.lockscreen = lockscreen;
	}

	@Override
	public final void run() {
		if(!com.tallatix.system.KeyguardHelper.isKeyguardLocked(lockscreen.context)) {
			com.tallatix.system.KeyguardHelper.reenableKeyguard();
		}
	}
}
