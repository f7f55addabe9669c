/*
 * Cancels the reminder alarm and vibrates before handing off. launchAction gets a null intent and
 * entry, so it only removes the banner and sets the unlocked flag, or gives the keyguard unlock a
 * null intent when the keyguard is locked.
 */
package com.tallatix.lockscreen;

import android.view.View;

import com.tallatix.NotificationHandler;
import com.tallatix.model.BannerSlot;
import com.tallatix.reminder.ReminderReceiver;

/**
 * The SMS banner's reply action: removes the banner, then opens the reply in the popup.
 */
final class ClearClickListener implements View.OnClickListener {
    private final BannerSlot banner;
    final BannerManager owner;

    ClearClickListener(BannerManager bannerManager, BannerSlot bannerSlot) {
        this.owner = bannerManager;
        this.banner = bannerSlot;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderReceiver.cancelAlarm(this.owner.context);
        this.owner.vibrateForAction(3);
        // this.banner still holds its entry afterwards, because launchAction only removes the slot
        // from the list and the screen.
        BannerManager.launchAction(this.owner, null, this.banner.getView(), null);
        NotificationHandler.getInstance(this.owner.context).getAlertManager().postReply(this.banner.getEntry());
    }
}
