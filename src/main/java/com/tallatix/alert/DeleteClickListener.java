/*
 * Handles the tap on a call alert. It cancels the reminder alarm and, while items remain, hands
 * the caller's number to the keyguard helper and removes the item. It then marks the controller
 * hidden, vibrates and finishes the alert activity.
 */
package com.tallatix.alert;

import android.view.View;

import com.tallatix.model.CallEntry;
import com.tallatix.reminder.ReminderReceiver;
import com.tallatix.system.KeyguardHelper;

final class DeleteClickListener implements View.OnClickListener {
	private final AlertItem item;
	final AlertActivity activity;

	DeleteClickListener(AlertActivity activity, AlertItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		ReminderReceiver.cancelAlarm(activity.context);
		if (!AlertActivity.getItems(activity).isEmpty()) {
			// The cast requires the item's entry to be a CallEntry; any other entry type throws
			// ClassCastException here.
			KeyguardHelper.unlockWithNumber(activity.context,
					((CallEntry) item.getNotification()).getNumber());
			AlertActivity.getItems(activity).remove(item);
			activity.updateIndicator();
		}
		activity.getController().markHidden();
		activity.getController().vibrateForAction(3);
		AlertActivity.getInstance().finish();
	}
}
