/*
 * Runnable wrapper around the controller's clearAll, handed to ScreenStateReceiver as a deferred
 * task.
 */
package com.tallatix.banner;

final class BannerClearRunnable implements Runnable {

	final BannerController controller;

	BannerClearRunnable(BannerController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.clearAll();
	}
}
