/*
 * Finishes a banner click once its click animation ends. It hides the view, cancels the reminder
 * alarm and vibrates with action code 3, then lets the controller dismiss the banner, which opens
 * the entry or unlocks to it.
 */
package com.tallatix.banner;

import android.view.View;
import android.view.animation.Animation;

import com.tallatix.reminder.ReminderReceiver;

final class BannerAnimationEndListener implements Animation.AnimationListener {

	final BannerClickListener clickListener;
	private final View view;

	BannerAnimationEndListener(BannerClickListener clickListener, View view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		view.setVisibility(View.INVISIBLE);

		// Cancel the reminder
		ReminderReceiver.cancelAlarm(clickListener.controller.context);

		clickListener.controller.vibrateForAction(3);

		clickListener.controller.dismissBanner();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
