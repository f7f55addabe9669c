/*
 * Maps page changes on a banner to the user's swipe preferences. onSettled applies the
 * pref_banner_swipe_right action and onDragStarted applies the pref_banner_swipe_left action, each
 * after a vibration. Both accept launch, dismiss, clearsimilar and clearall, and any other value
 * does nothing beyond the vibration. Actions work on the controller's current banner, which may be
 * null.
 */
package com.tallatix.banner;

import com.tallatix.BannerRenderer;
import com.tallatix.PageChangeListener;
import com.tallatix.PreferenceUtils;
import com.tallatix.reminder.ReminderReceiver;
import com.tallatix.model.NotificationHelper;
import com.tallatix.system.KeyguardHelper;

final class BannerSwipeListener extends PageChangeListener {
	final BannerController controller;

	BannerSwipeListener(BannerController controller, BannerRenderer renderer) {
		super(renderer);
		this.controller = controller;
	}

	@Override
	public final void onSettled() {
		controller.vibrateForAction(1);
		String action = PreferenceUtils.getString(controller.context, "pref_banner_swipe_right");
		if (action.equals("launch")) {
			// For launch on a secure keyguard, the pager snaps back to page 1 instead of opening
			// the entry; otherwise dismissBanner opens the entry or unlocks to it.
			if (controller.banner != null)
				if (KeyguardHelper.isKeyguardLocked(controller.context)) {
					if (KeyguardHelper.isKeyguardSecure(controller.context))
						controller.banner.getPager().setCurrentItem(1);
					else {
						controller.dismissBanner();
					}
				} else {
					controller.dismissBanner();
				}
		} else if (action.equals("dismiss"))
			controller.onDismissed();
		else if (action.equals("clearsimilar"))
		{
			// The status bar notification is dismissed first because clearSimilar and clearAll set
			// controller.banner to null.
			if (controller.banner != null && controller.banner.getEntry() != null)
				NotificationHelper.dismissFromStatusBar(controller.context, controller.banner.getEntry());
			controller.clearSimilar();
			ReminderReceiver.cancelAlarm(controller.context);
		}
		else if (action.equals("clearall"))
		{
			if (controller.banner != null && controller.banner.getEntry() != null)
				NotificationHelper.dismissFromStatusBar(controller.context, controller.banner.getEntry());
			// clearAll drops the whole queue and, unlike clearSimilar, shows no next banner.
			controller.clearAll();
			ReminderReceiver.cancelAlarm(controller.context);
		}
	}

	@Override
	public final void onScrolled(int i, float f) {
	}

	@Override
	public final void onDragStarted() {

		// Vibrate
		controller.vibrateForAction(0);

		// Handle the swipe action
		String swipeAction = PreferenceUtils.getString(controller.context, "pref_banner_swipe_left");
		// Same action handling as onSettled, read from the left-swipe preference.
		if (swipeAction.equals("launch")) {
			if (controller.banner != null)
				if (KeyguardHelper.isKeyguardLocked(controller.context)) {
					if (KeyguardHelper.isKeyguardSecure(controller.context))
						controller.banner.getPager().setCurrentItem(1);
					else {
						controller.dismissBanner();
					}
				} else {
					controller.dismissBanner();
				}
		} else if (swipeAction.equals("dismiss")) {
			controller.onDismissed();
		} else if (swipeAction.equals("clearsimilar")) {
			if (controller.banner != null && controller.banner.getEntry() != null)
				NotificationHelper.dismissFromStatusBar(controller.context, controller.banner.getEntry());
			controller.clearSimilar();
			ReminderReceiver.cancelAlarm(controller.context);
		} else if (swipeAction.equals("clearall")) {
			if (controller.banner != null && controller.banner.getEntry() != null)
				NotificationHelper.dismissFromStatusBar(controller.context, controller.banner.getEntry());
			controller.clearAll();
			ReminderReceiver.cancelAlarm(controller.context);
		}
	}
}
