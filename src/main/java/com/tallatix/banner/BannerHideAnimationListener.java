/*
 * Runs when the timeout hide animation ends: removes the current banner, then shows the next
 * queued one. In reverse order, removeCurrentBanner would remove the banner just shown.
 */
package com.tallatix.banner;

import android.view.animation.Animation;

final class BannerHideAnimationListener implements Animation.AnimationListener {

	final BannerController controller;

	BannerHideAnimationListener(BannerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.removeCurrentBanner();
		controller.showNextQueued();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
