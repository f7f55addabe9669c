/*
 * Keeps the lock screen's list of notification banners in step with the views in
 * LockscreenActivity. A new entry either gets its own banner from addBanner or, depending on the
 * per-source grouping preference, replaces the entry of a matching banner, which then moves to the
 * end of the list and to the top of the screen. Each banner's pager starts on its middle page.
 * BannerPageListener turns swipes into dismissBanner or unlockAndOpen, and the click listeners
 * call launchAction or openCall, which drop the banner before acting. The list is static and
 * shared with those listeners, and constructing a manager replaces it with an empty one.
 */
package com.tallatix.lockscreen;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.tallatix.AnimIds;
import com.tallatix.BannerPagerAdapter;
import com.tallatix.BannerRenderer;
import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.banner.BannerViewPager;
import com.tallatix.model.BannerSlot;
import com.tallatix.model.CallEntry;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationEntry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.phone.PhoneCallUtils;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.ScreenStateReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BannerManager extends BannerRenderer {
    public static BannerSlot pendingBanner = null;
    /**
     * Static and read directly by the listener classes; each new manager replaces it with an empty
     * list, and getBanners creates it if no manager has been built yet.
     */
    static List banners = null;
    private LayoutInflater inflater;

    public BannerManager(Context ctx) {
        this.context = ctx;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any banners tracked by an earlier manager are dropped from the list here, but their
        // views are not removed from the activity.
        banners = new ArrayList();
    }

    // Returns the last banner that belongs to the same group as the entry.
    private static BannerSlot findGroupBanner(Entry entry, String group) {
        BannerSlot original = null;
        for (BannerSlot slot : (List<BannerSlot>) banners) {
            // With "groupall" a slot matches when its entry reports isDuplicate for the new entry.
            // With "grouptitle" it matches when both titles are equal after trimming. Any other
            // value matches nothing, so the method returns null.
            if (group.equals("groupall")) {
                if (slot.getEntry().isDuplicate(entry)) {
                    original = slot;
                }
                continue;
            }
            if (group.equals("grouptitle") && slot.getEntry().getTitle().trim().equals(entry.getTitle().trim())) {
                original = slot;
            }
        }
        return original;
    }

    public final void onNotificationPosted(Entry entry) {
        String message = "Handling new notification : " + entry;
        // Outside fallback mode, a source set to "nogroup" or with the email display preference on
        // always gets a new banner. In fallback mode the group lookup still runs, and a "nogroup"
        // setting simply finds no match, so it ends in addBanner too.
        if (!AppStateHelper.isFallbackMode(this.context) && (PreferenceUtils.getSourceString(this.context, entry, "pref_spec_display_group").equals("nogroup") || PreferenceUtils.getSourceBoolean(this.context, entry, "pref_spec_display_email"))) {
            addBanner(entry);
            return;
        }
        BannerSlot original = findGroupBanner(entry, PreferenceUtils.getSourceString(this.context, entry, "pref_spec_display_group"));
        if (original != null) {
            // The mode counts the entries merged into this banner: addBanner starts it at 1, so
            // after two grouped updates it holds 3.
            original.setMode(original.getMode() + 1);
            original.setEntry(entry);
            PagerAdapter adapter = original.getPager().getAdapter();
            // Detaching and reattaching the same adapter makes the pager rebuild its pages for the
            // new entry; it is then put back on the middle page.
            original.getPager().setAdapter(null);
            original.getPager().setAdapter(adapter);
            original.getPager().setCurrentItem(1);
            // Moving the slot to the end keeps the list in order of last update, so a later lookup
            // returns the most recently updated match, matching moveBannerToTop below.
            banners.remove(original);
            banners.add(original);
            refreshBanner(original);
            // Without an activity the slot is only updated in the list: no view is moved and the
            // screen is not woken.
            if (LockscreenActivity.getInstance() != null) {
                LockscreenActivity.getInstance().moveBannerToTop(original.getView(), createBannerParams());
                LockscreenActivity.getInstance().showMainPanel();
                if (PreferenceUtils.isWakeScreenEnabled(this.context, entry)) {
                    LockscreenActivity.getInstance().wakeScreen();
                    return;
                }
                return;
            }
            return;
        }
        addBanner(entry);
    }

    public static List getBanners() {
        // Created on demand so callers such as PagerChangeListener get an empty list instead of
        // null before any manager exists.
        if (banners == null) {
            banners = new ArrayList();
        }
        return banners;
    }

    /**
     * Finds the banner whose view equals bannerView, removes it from the list and the screen, and
     * sets ScreenStateReceiver.unlocked. It then hands the intent to the keyguard unlock when the
     * keyguard is locked, or sends it directly otherwise. A null intent with no keyguard only
     * removes the banner, and ClearClickListener calls it that way.
     */
    static void launchAction(BannerManager manager, PendingIntent pendingIntent, View bannerView, Entry entry) {
        BannerSlot otherReference = new BannerSlot();
        otherReference.setView(bannerView);
        otherReference.setEntry(entry);
        BannerSlot mainReference = null;
        Iterator it = banners.iterator();
        // The loop keeps the last slot whose view matches; if none matches, nothing is removed but
        // the unlock still proceeds.
        while (it.hasNext()) {
            BannerSlot candidate = (BannerSlot) it.next();
            if (candidate.getView().equals(bannerView)) {
                mainReference = candidate;
            }
        }
        if (mainReference != null) {
            banners.remove(mainReference);
            removeBanner(mainReference);
        }
        ScreenStateReceiver.unlocked = true;
        if (KeyguardHelper.isKeyguardLocked(manager.context)) {
            KeyguardHelper.unlockWithIntent(manager.context, pendingIntent);
        } else if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
            }
        }
    }

    /**
     * Removes the banner the same way as launchAction, then acts on the call entry's number: it
     * goes through the keyguard unlock when the keyguard is locked, dials directly when the number
     * is usable, and otherwise opens the call log. The entry must be a CallEntry, or the cast
     * throws.
     */
    static void openCall(BannerManager manager, View bannerView, Entry entry) {
        BannerSlot otherReference = new BannerSlot();
        otherReference.setView(bannerView);
        otherReference.setEntry(entry);
        BannerSlot mainReference = null;
        Iterator it = banners.iterator();
        while (it.hasNext()) {
            BannerSlot candidate = (BannerSlot) it.next();
            if (candidate.getView().equals(bannerView)) {
                mainReference = candidate;
            }
        }
        if (mainReference != null) {
            banners.remove(mainReference);
            removeBanner(mainReference);
        }
        String number = ((CallEntry) entry).getNumber();
        ScreenStateReceiver.unlocked = true;
        if (KeyguardHelper.isKeyguardLocked(manager.context)) {
            KeyguardHelper.unlockWithNumber(manager.context, number);
        } else if (number != null && !number.equals("") && !number.equals("-2")) {
            PhoneCallUtils.callNumber(manager.context, ((CallEntry) entry).getNumber());
        } else {
            // Without a usable number the call log is opened instead.
            Intent callLog = new Intent();
            callLog.setAction("android.intent.action.VIEW");
            callLog.setType("vnd.android.cursor.dir/calls");
            callLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.context.startActivity(callLog);
        }
    }

    static void dismissBanner(BannerManager manager, BannerSlot bannerSlot) {
        // Unlike removeBanner, this also clears the entry from the status bar before the banner
        // goes.
        NotificationHelper.dismissFromStatusBar(manager.context, bannerSlot.getEntry());
        removeBanner(bannerSlot);
    }

    public static void clearBanners() {
        // Cancels each banner's animations and empties the list in two passes, so the list is
        // never modified while it is being iterated. The banner views stay in the activity.
        List remove = new ArrayList();
        Iterator it = banners.iterator();
        while (it.hasNext()) {
            BannerSlot slot = (BannerSlot) it.next();
            cancelTimers(slot);
            remove.add(slot);
        }
        Iterator it2 = remove.iterator();
        while (it2.hasNext()) {
            banners.remove(it2.next());
        }
    }

    /**
     * Builds the banner view and a pager backed by an expanded BannerPagerAdapter on page 1, wraps
     * them in a slot in mode 1, registers the page listener and appends the slot to the list. The
     * view is added to the screen only when the activity exists.
     */
    private void addBanner(Entry entry) {
        String message = "Adding banner for notification : " + entry;
        View bannerView = this.inflater.inflate(LayoutIds.banner, null);
        BannerPagerAdapter adapter = new BannerPagerAdapter(this);
        adapter.setExpanded(true);
        BannerViewPager pager = bannerView.findViewById(ViewIds.bannerPager);
        adapter.setPager(pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(1);
        BannerSlot banner = new BannerSlot();
        banner.setView(bannerView);
        banner.setEntry(entry);
        banner.setMode(1);
        adapter.setItem(banner);
        // onBannerItemSet reads the slot's pager, so it must be set before that call.
        banner.setPager(pager);
        onBannerItemSet(banner);
        banners.add(banner);
        if (LockscreenActivity.getInstance() != null) {
            LockscreenActivity.getInstance().addBanner(bannerView, createBannerParams());
            LockscreenActivity.getInstance().updatePagerVisibility();
            if (PreferenceUtils.isWakeScreenEnabled(this.context, entry)) {
                LockscreenActivity.getInstance().wakeScreen();
            }
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is
            // not an activity.
            if (PreferenceUtils.getBoolean(this.context, "pref_service_enabled")) {
                Intent lockscreen = new Intent(this.context, LockscreenActivity.class);
                lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(lockscreen);
            }
        }
    }

    /**
     * Either animation may be null, so each is checked separately.
     */
    private static void cancelTimers(BannerSlot bannerSlot) {
        if (bannerSlot.getShowAnimation() != null) {
            bannerSlot.getShowAnimation().cancel();
        }
        if (bannerSlot.getHideAnimation() != null) {
            bannerSlot.getHideAnimation().cancel();
        }
    }

    /**
     * Queues a reminder check for screen-off and a shortcut update for when the activity is
     * destroyed. It then unlocks the lock screen, dismisses a non-secure keyguard directly and
     * removes the banner. getInstance() is used without a null check, so a live activity is
     * required.
     */
    static void unlockAndOpen(BannerManager manager, BannerSlot bannerSlot) {
        ScreenStateReceiver.addScreenOffTask(new Thread(new ReminderCheckTask(manager)));
        LockscreenActivity.getInstance().setDestroyTask(new Thread(new ShortcutUpdateTask(manager, bannerSlot)));
        LockscreenActivity.getInstance().unlock();
        if (!KeyguardHelper.isKeyguardSecure(manager.context)) {
            KeyguardHelper.unlock(manager.context);
        }
        removeBanner(bannerSlot);
    }

    /**
     * Cancels the slot's animations and drops it from the list. Its view is removed and pager
     * visibility refreshed only when the activity exists.
     */
    static void removeBanner(BannerSlot bannerSlot) {
        cancelTimers(bannerSlot);
        banners.remove(bannerSlot);
        LockscreenActivity lockscreenActivity = LockscreenActivity.getInstance();
        if (lockscreenActivity != null) {
            lockscreenActivity.removeBanner(bannerSlot.getView());
            lockscreenActivity.updatePagerVisibility();
        }
    }

    public static LinearLayout.LayoutParams createBannerParams() {
        // Full width, as tall as its content.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the actions panel with its slide-in animation and hides the hint, then has the
     * activity relayout the banner. It does nothing without an activity.
     */
    static void showActions(BannerManager manager, BannerSlot bannerSlot) {
        if (LockscreenActivity.getInstance() != null) {
            bannerSlot.getView().findViewById(ViewIds.actionsPanel).setVisibility(View.VISIBLE);
            bannerSlot.getView().findViewById(ViewIds.actionsPanel).startAnimation(AnimationUtils.loadAnimation(manager.context, AnimIds.actionsIn));
            bannerSlot.getView().findViewById(ViewIds.actionsHint).setVisibility(View.INVISIBLE);
            LockscreenActivity lockscreenActivity = LockscreenActivity.getInstance();
            View bannerView = bannerSlot.getView();
            bannerSlot.getEntry();
            lockscreenActivity.updateBannerLayout(bannerView, createBannerParams());
        }
    }

    /**
     * The counterpart of showActions: it hides the actions panel and relayouts the banner with the
     * view's current layout params.
     */
    final void refreshBanner(BannerSlot bannerSlot) {
        if (LockscreenActivity.getInstance() != null) {
            View actionsPanel = bannerSlot.getView().findViewById(ViewIds.actionsPanel);
            if (actionsPanel != null) {
                actionsPanel.setVisibility(View.GONE);
                // The hint comes back only outside slide lock and fallback mode, with the
                // display-actions preference on and the entry having actions.
                if (!AppStateHelper.isSlideLock(this.context) && PreferenceUtils.getBoolean(this.context, "pref_display_actions") && NotificationHelper.hasActions(bannerSlot.getEntry()) && !AppStateHelper.isFallbackMode(this.context)) {
                    bannerSlot.getView().findViewById(ViewIds.actionsHint).setVisibility(View.VISIBLE);
                }
            }
            LockscreenActivity.getInstance().updateBannerLayout(bannerSlot.getView(), (LinearLayout.LayoutParams) bannerSlot.getView().getLayoutParams());
        }
    }

    @Override // com.tallatix.BannerRenderer
    protected final void onBannerBound(View bannerViewHolder, final BannerSlot bannerSlot) {
        bannerViewHolder.setClickable(false);
        bannerViewHolder.setOnLongClickListener(new BannerLongClickListener(this, bannerSlot, bannerViewHolder));
        if (PreferenceUtils.getBoolean(this.context, "pref_display_actions")) {
            LinearLayout actionOne = bannerViewHolder.findViewById(ViewIds.actionOne);
            LinearLayout actionTwo = bannerViewHolder.findViewById(ViewIds.actionTwo);
            if (bannerSlot.getEntry().isNotification()) {
                final NotificationEntry notification = (NotificationEntry) bannerSlot.getEntry();
                // A null or empty actions array leaves both buttons without listeners, which keeps
                // the index used by ActionOneClickListener in range.
                if (notification.getActions() == null || notification.getActions().length <= 0) {
                    return;
                }
                actionOne.setOnClickListener(new ActionOneClickListener(this, notification, bannerSlot));
                if (notification.getActions().length > 1) {
                    actionTwo.setOnClickListener(new ActionTwoClickListener(this, notification, bannerSlot));
                }
            } else if (bannerSlot.getEntry().isSms()) {
                actionOne.setOnClickListener(new ClearClickListener(this, bannerSlot));
            } else if (bannerSlot.getEntry().isCall()) {
                actionOne.setOnClickListener(new ClickRunnerListener(this, bannerSlot));
            }
        }
    }

    @Override // com.tallatix.BannerRenderer
    protected final void onBannerItemSet(BannerSlot banner) {
        // The manager is passed twice, once as the owner and once as the BannerRenderer the base
        // listener needs.
        banner.getPager().setOnPageChangeListener(new BannerPageListener(this, this, banner));
    }

    public final void refreshAll() {
        // Applies refreshBanner to every banner, collapsing any open actions panel; nothing
        // changes while no activity exists.
        Iterator it = banners.iterator();
        while (it.hasNext()) {
            BannerSlot banner = (BannerSlot) it.next();
            refreshBanner(banner);
        }
    }
}
