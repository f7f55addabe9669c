/*
 * Fires when the banner timeout runs out and plays the exit animation that matches the banner
 * position. Its listener then removes the banner and shows the next queued one.
 */
package com.tallatix.banner;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tallatix.AnimIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.util.CallbackCountDownTimer;

final class BannerTimeoutTimer extends CallbackCountDownTimer {
	final BannerTimeoutRunnable task;

	BannerTimeoutTimer(BannerTimeoutRunnable runnable, long millis) {
		super(millis);
		task = runnable;
	}

	@Override
	public final void onTimeout() {
		BannerController controller = task.controller;
		// If the banner was already removed, there is nothing to hide.
		if (controller.banner != null) {
			Animation hideAnimation = null;
			String bannerPos = PreferenceUtils.getString(controller.context, "pref_banner_position");
			// belowstatusbar shares the top exit animation, matching the top entry animation
			// chosen in showBanner.
			if (bannerPos.equals("top") || bannerPos.equals("belowstatusbar"))
				hideAnimation = AnimationUtils.loadAnimation(controller.context, AnimIds.bannerOutTop);
			else if (bannerPos.equals("bottom"))
				hideAnimation = AnimationUtils.loadAnimation(controller.context, AnimIds.bannerOutBottom);
			else if (bannerPos.equals("center"))
				hideAnimation = AnimationUtils.loadAnimation(controller.context, AnimIds.bannerOutCenter);
			hideAnimation.setAnimationListener(new BannerHideAnimationListener(controller));
			controller.banner.getPager().startAnimation(hideAnimation);
		}
	}
}
