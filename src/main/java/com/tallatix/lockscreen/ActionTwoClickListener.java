/*
 * Handles a tap on a notification banner's second action button. It cancels the reminder alarm and
 * vibrates, then passes the entry's second action intent to BannerManager.launchAction, which
 * removes the banner and either sends the intent or unlocks the keyguard with it.
 */
package com.tallatix.lockscreen;

import android.app.PendingIntent;
import android.view.View;

import com.tallatix.model.BannerSlot;
import com.tallatix.model.NotificationEntry;
import com.tallatix.reminder.ReminderReceiver;

final class ActionTwoClickListener implements View.OnClickListener {
    private final NotificationEntry entry;
    private final BannerSlot banner;
    final BannerManager owner;

    ActionTwoClickListener(BannerManager bannerManager, NotificationEntry notificationEntry, BannerSlot bannerSlot) {
        this.owner = bannerManager;
        this.entry = notificationEntry;
        this.banner = bannerSlot;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderReceiver.cancelAlarm(this.owner.context);
        this.owner.vibrateForAction(3);
        // Index 1 is in range because onBannerBound attaches this listener only when the entry has
        // more than one action.
        PendingIntent pendingIntent = this.entry.getActions()[1].getIntent();
        BannerManager.launchAction(this.owner, pendingIntent, this.banner.getView(), this.banner.getEntry());
    }
}
