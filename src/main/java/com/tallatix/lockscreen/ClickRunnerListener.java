/*
 * Click handler for one banner slot: it cancels the pending reminder alarm, vibrates through the
 * owning BannerManager, then passes the slot's view and entry to BannerManager.openCall.
 */
package com.tallatix.lockscreen;

import android.view.View;

import com.tallatix.model.BannerSlot;
import com.tallatix.reminder.ReminderReceiver;

final class ClickRunnerListener implements View.OnClickListener {
	final BannerManager lockscreen;
	private final BannerSlot item;

	ClickRunnerListener(BannerManager lockscreen, BannerSlot item) {
		this.lockscreen = lockscreen;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		ReminderReceiver.cancelAlarm(lockscreen.context);
		lockscreen.vibrateForAction(3);
		BannerManager.openCall(lockscreen, item.getView(), item.getEntry());
	}
}
