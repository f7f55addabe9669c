/*
 * Starts the countdown that hides the current banner. It takes the per-source timeout in seconds
 * unless that value is "-1", in which case it uses the global one.
 */
package com.tallatix.banner;

import com.tallatix.PreferenceUtils;
import com.tallatix.model.Entry;
import com.tallatix.util.CallbackCountDownTimer;

final class BannerTimeoutRunnable implements Runnable {
	
	final BannerController controller;
	
	private final Entry notification;

	BannerTimeoutRunnable(BannerController controller, Entry notification) {
		this.controller = controller;
		this.notification = notification;
	}

	@Override
	public final void run() {
		int timeoutValue;
		if (!PreferenceUtils.getSourceString(controller.context, notification, "pref_spec_banner_timeout").equals("-1"))
			timeoutValue = Integer.parseInt(PreferenceUtils.getSourceString(controller.context, notification, "pref_spec_banner_timeout"));
		else
			timeoutValue = Integer.parseInt(PreferenceUtils.getString(controller.context, "pref_banner_timeout"));
		
		// Zero disables the timeout, and nothing happens when no banner is shown.
		if (timeoutValue != 0) {
			String logMessage = "Starting banner timeout : " + timeoutValue;
			if (controller.banner != null) {

				// Adds one second, so 5 gives 6000 ms. Storing the timer as the slot's show
				// animation lets removeCurrentBanner cancel it.
				CallbackCountDownTimer timer = new BannerTimeoutTimer(this, timeoutValue * 1000 + 1000);
				controller.banner.setShowAnimation(timer);
				timer.start();
			}
		}
	}
}
