/*
 * Shows one notification banner at a time as an overlay window and queues the rest.
 * handleNotification either shows a new banner, merges a duplicate into the current or a queued
 * slot, or appends to the queue. showBanner inflates the pager, adds it to the WindowManager and
 * starts or defers the timeout. The field banner is the current slot shared with the listener
 * classes; removeCurrentBanner sets it to null, and showNextQueued then shows the head of the
 * queue.
 */
package com.tallatix.banner;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tallatix.AnimIds;
import com.tallatix.BannerPagerAdapter;
import com.tallatix.BannerRenderer;
import com.tallatix.DimenIds;
import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.model.BannerSlot;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.reminder.ReminderReceiver;
import com.tallatix.reminder.ReminderScheduler;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.ScreenStateReceiver;
import com.tallatix.system.WakeLockHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BannerController extends BannerRenderer {

	private WindowManager windowManager;

	private LayoutInflater inflater;

	/**
	 * Slot now in the window, or null when none is shown; the listener classes read it directly.
	 */
	BannerSlot banner;

	/**
	 * Pending slots in arrival order; showNextQueued takes index 0 first.
	 */
	private List queue = new ArrayList();

	/**
	 * Initialize the controller with the given context.
	 */
	public BannerController(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Builds and attaches the banner for entry with the given mode, then decides when it times out
	 * and when it is cleared. The previous slot is overwritten without its view being removed, so
	 * callers clear banner first.
	 */
	private void showBanner(Context context, Entry entry, int mode) {

		// Inflate the banner holder view
		View bannerHolder = inflater.inflate(LayoutIds.bannerHolder, null);

		// Create the pager adapter holding the banner
		BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this);
		bannerPagerAdapter.setExpanded(false);

		// Set up the banner pager inside holder
		BannerViewPager bannerPager = bannerHolder.findViewById(ViewIds.bannerPager);
		bannerPagerAdapter.setPager(bannerPager);
		bannerPager.setAdapter(bannerPagerAdapter);
		// Page 1 is the resting page; BannerSwipeListener snaps back to it when launch is refused
		// on a secure lockscreen.
		bannerPager.setCurrentItem(1);

		// Initialize the banner
		banner = new BannerSlot();
		banner.setView(bannerHolder);
		banner.setEntry(entry);
		banner.setMode(mode);
		bannerPagerAdapter.setItem(banner);

		// Choose the animation to play when opening the banner
		String bannerAnim = PreferenceUtils.getString(this.context, "pref_banner_animation");
		String animationPosition = PreferenceUtils.getString(this.context, "pref_banner_position");
		Animation showAnimation = null;
		// Position and style pick the entry animation; top and belowstatusbar share one, and an
		// unknown value of either leaves showAnimation null, so the banner just appears.
		if (animationPosition.equals("top") || animationPosition.equals("belowstatusbar")) {
			if (bannerAnim.equals("simple"))
				showAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.bannerInTop);
			else if (bannerAnim.equals("bounce"))
				showAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.bannerInTopBounce);
		} else if (animationPosition.equals("bottom")) {
			if (bannerAnim.equals("simple"))
				showAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.bannerInBottom);
			else if (bannerAnim.equals("bounce"))
				showAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.bannerInBottomBounce);
		} else if (animationPosition.equals("center")) {
			if (bannerAnim.equals("simple"))
				showAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.bannerInCenter);
			else if (bannerAnim.equals("bounce"))
				showAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.bannerInCenterBounce);
		}
		if (showAnimation != null)
			bannerPager.setAnimation(showAnimation);

		// Store banner properties in banner object
		banner.setPager(bannerPager);

		// Callback after banner initialization to extend it
		onBannerItemSet(banner);

		// Add the view to window manager
		int height = 0;
		String bannerPos = PreferenceUtils.getString(this.context, "pref_banner_position");
		String bannerHeight = PreferenceUtils.getString(this.context, "pref_banner_size");
		// Height comes from the size preference; an unrecognised value leaves it at 0.
		if (bannerHeight.equals("normal"))
			height = this.context.getResources().getDimensionPixelSize(DimenIds.bannerHeightNormal);
		else if (bannerHeight.equals("small"))
			height = this.context.getResources().getDimensionPixelSize(DimenIds.bannerHeightSmall);
		else if (bannerHeight.equals("big"))
			height = this.context.getResources().getDimensionPixelSize(DimenIds.bannerHeightBig);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				height,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		if (bannerPos.equals("top"))
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		else if (bannerPos.equals("belowstatusbar")) {
			// belowstatusbar swaps FLAG_LAYOUT_IN_SCREEN for FLAG_FULLSCREEN and keeps top
			// gravity; an unknown position keeps the default gravity.
			lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					height,
					WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		} else if (bannerPos.equals("bottom"))
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		else if (bannerPos.equals("center"))
			lp.gravity = Gravity.CENTER;
		lp.y = 0;
		windowManager.addView(bannerHolder, lp);

		// The runnables are wrapped in Thread objects, but run() executes them at once on the
		// calling thread; the wrappers are also what ScreenStateReceiver gets as deferred tasks.
		Thread timeoutThread = new Thread(new BannerTimeoutRunnable(this, entry));
		Thread clearThread = new Thread(new BannerClearRunnable(this));

		// Locker and slide apps start the timeout now and queue clearAll as a screen-off task. An
		// unlocked device just starts the timeout. The three notifier apps follow the preferences
		// below, and in any other state no timeout is started.
		if (AppStateHelper.isLockerOrSlide(context)) {
			timeoutThread.run();
			ScreenStateReceiver.addScreenOffTask(clearThread);
		} else if (ScreenStateReceiver.unlocked) {
			timeoutThread.run();
		} else if (AppStateHelper.isNotifierPro(context) || AppStateHelper.isWp7Notifications(context) || AppStateHelper.isIphoneNotifications(context)) {
			String bannerEnable = PreferenceUtils.getString(context, "pref_banner_display_mode");
			boolean noTimeoutWhenLocked = PreferenceUtils.getBoolean(context, "pref_banner_no_timeout_when_locked");
			// With lockscreen mode and no-timeout together, only clearAll is queued for user
			// present. Lockscreen mode alone queues it and also starts the timeout. No-timeout
			// alone defers the timeout to user present, and otherwise the timeout starts now.
			if (bannerEnable.equals("lockscreen") && noTimeoutWhenLocked) {
				// Do not hide banner
				ScreenStateReceiver.addUserPresentTask(clearThread);
			} else {
				if (bannerEnable.equals("lockscreen")) {
					ScreenStateReceiver.addUserPresentTask(clearThread);
					timeoutThread.run();
				} else if (noTimeoutWhenLocked) {
					ScreenStateReceiver.addUserPresentTask(timeoutThread);
				} else {
					timeoutThread.run();
				}
			}
		}
	}

	/**
	 * Returns the last queued slot whose entry duplicates entry, since later matches overwrite
	 * earlier ones, or null when none matches.
	 */
	private BannerSlot findSimilarBanner(Entry entry) {
		BannerSlot bannerSlot = null;
		for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
			BannerSlot slot = (BannerSlot) iterator.next();
			if (slot.getEntry().isDuplicate(entry))
				bannerSlot = slot;
		}
		return bannerSlot;
	}

	/**
	 * Removes the current banner and discards every queued slot without showing another.
	 */
	final void clearAll() {
		removeCurrentBanner();
		queue = new ArrayList();
	}

	final void clearSimilar() {
		if (banner != null) {
			// Matches are collected first and removed in a second pass, because removing from
			// queue while iterating it would throw ConcurrentModificationException.
			ArrayList similar = new ArrayList();
			for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
				BannerSlot slot = (BannerSlot) iterator.next();
				if (slot.getEntry().isDuplicate(banner.getEntry()))
					similar.add(slot);
			}
			for (Iterator iterator = similar.iterator(); iterator.hasNext();) {
				List list = queue;
				BannerSlot slot = (BannerSlot) iterator.next();
				list.remove(slot);
			}
			removeCurrentBanner();
		}
		// Runs even when no banner was shown, so a leftover queue still advances.
		showNextQueued();
	}

	/**
	 * Cancels the slot's animations, including a timeout timer stored as its show animation, then
	 * detaches its view and sets banner to null. A failed removal is swallowed so the reset still
	 * happens.
	 */
	final void removeCurrentBanner() {
		if (banner != null) {
			if (banner.getShowAnimation() != null)
				banner.getShowAnimation().cancel();
			if (banner.getHideAnimation() != null)
				banner.getHideAnimation().cancel();
			try {
				windowManager.removeView(banner.getView());
			} catch (Exception e) {
				String logMessage = "Error while removing banner from window : " + e.getMessage();
			}
			banner = null;
		}
	}

	final void dismissBanner() {
		if (banner != null) {
			
			// The entry is read before clearSimilar, which sets banner to null.
			Entry entry = banner.getEntry();
			clearSimilar();
			if (KeyguardHelper.isKeyguardLocked(context))
				KeyguardHelper.unlockWithNotification(context, entry);
			else
				NotificationHelper.openEntry(context, entry);
		}
	}

	/**
	 * Shows the head of the queue, then drops it; an empty queue does nothing.
	 */
	final void showNextQueued() {
		if (!queue.isEmpty()) {

			showBanner(context, ((BannerSlot) queue.get(0)).getEntry(),
					((BannerSlot) queue.get(0)).getMode());
			queue.remove(0);
		}
	}

	/**
	 * Handles the dismiss action. The status bar notification is removed while banner still holds
	 * the entry, and only then is the banner removed and the next queued one shown.
	 */
	protected final void onDismissed() {
		
		// Cancel the reminder
		ReminderReceiver.cancelAlarm(context);

		// Clear the notification
		if (banner != null && banner.getEntry() != null)
			NotificationHelper.dismissFromStatusBar(context, banner.getEntry());

		// Remove the banner
		removeCurrentBanner();

		// Check if there is any more queued
		showNextQueued();
	}

	/**
	 * When clicks are blocked, no listeners are set, so long press is disabled too.
	 */
	@Override
	protected final void onBannerBound(View view, final BannerSlot bannerInfo) {
		// Set the click handlers
		boolean blockClick = PreferenceUtils.getBoolean(context, "pref_banner_block_click");
		boolean allowClickOnLockscreen = PreferenceUtils.getBoolean(context, "pref_banner_allow_click_on_lockscreen");
		if (blockClick) {
			view.setClickable(false);
		} else {
			view.setOnClickListener(new BannerClickListener(this, allowClickOnLockscreen, view));
			view.setOnLongClickListener(new BannerLongClickListener(this, bannerInfo));
		}
	}

	public final void handleNotification(Entry entry) {
		String logMessage = "Handling notification : " + entry;
		// The wake lock is taken only when waking is enabled for this entry and the screen is off.
		if (PreferenceUtils.isWakeScreenEnabled(context, entry) && !ScreenStateReceiver.screenOn)
			WakeLockHelper.acquireWakeLock(context);
		if (banner != null) {
			View bannerHolder = inflater.inflate(LayoutIds.bannerHolder, null);
			BannerSlot newSlot = new BannerSlot();
			newSlot.setEntry(entry);
			newSlot.setView(bannerHolder);
			
			BannerSlot similarSlot = findSimilarBanner(entry);
			// A duplicate of the shown banner is merged into it. Mode goes up by one per
			// duplicate, so a banner shown with mode 1 reaches 3 after two duplicates, and the
			// entry becomes the newest one.
			if (banner.getEntry().isDuplicate(entry)) {
				if (banner != null) {
					
					banner.setMode(1 + banner.getMode());
					banner.setEntry(entry);
					// When the show animation holds the timeout timer, cancel followed by start
					// restarts the countdown.
					if (banner.getShowAnimation() != null) {
						banner.getShowAnimation().cancel();
						banner.getShowAnimation().start();
					}
					
					// Detaching and reattaching the same adapter makes the pager rebuild its pages
					// with the new entry; it then returns to page 1.
					PagerAdapter adapter = banner.getPager().getAdapter();
					banner.getPager().setAdapter(null);
					banner.getPager().setAdapter(adapter);
					banner.getPager().setCurrentItem(1);
				}
			} else if (similarSlot != null) {
				// A duplicate waiting in the queue is updated the same way instead of being queued
				// again; anything else is appended.
				similarSlot.setMode(1 + similarSlot.getMode());
				similarSlot.setEntry(entry);
			} else
				queue.add(newSlot);
		} else {
			showBanner(context, entry, 1);
			// A reminder is scheduled only when the source's reminder preference is on and the
			// entry is not already dismissed.
			boolean shouldSchedule = PreferenceUtils.getSourceBoolean(context, entry, "pref_spec_reminders");
			if (shouldSchedule && !entry.isDismissed())
				ReminderScheduler.scheduleReminder(context, entry);
		}
	}

	/**
	 * Called from showBanner once the slot has its pager; the controller serves as both the
	 * listener's controller and its renderer.
	 */
	@Override
	protected final void onBannerItemSet(BannerSlot banner) {
		// Handle swipe actions through the pager's page changes
		banner.getPager().setOnPageChangeListener(new BannerSwipeListener(this, this));		
	}
}
