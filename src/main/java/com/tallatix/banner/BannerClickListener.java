/*
 * Handles a tap on the banner by playing the click animation; BannerAnimationEndListener does the
 * dismissal when that animation ends.
 */
package com.tallatix.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tallatix.AnimIds;
import com.tallatix.system.KeyguardHelper;

final class BannerClickListener implements View.OnClickListener {
	private final View view;
	private final boolean allowClickOnLockscreen;
	final BannerController controller;

	BannerClickListener(BannerController controller, boolean allowclickonlockscreen, View view) {
		this.controller = controller;
		this.allowClickOnLockscreen = allowclickonlockscreen;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// While the keyguard is locked, the tap is ignored unless lockscreen clicks are allowed
		// and the keyguard is not secure. For example, a locked secure keyguard returns here even
		// when clicks are allowed.
		if (KeyguardHelper.isKeyguardLocked(controller.context) && (!allowClickOnLockscreen || KeyguardHelper.isKeyguardSecure(controller.context)))
			return;
		Animation hideAnim = AnimationUtils.loadAnimation(controller.context, AnimIds.bannerClick);
		hideAnim.setAnimationListener(new BannerAnimationEndListener(this, view));
		view.startAnimation(hideAnim);
	}
}
