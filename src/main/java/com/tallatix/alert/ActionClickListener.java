/*
 * Handles the tap on an alert's action button. It cancels the pending reminder alarm, launches the
 * notification's first action through the keyguard helper and drops the item from the activity's
 * list. It then marks the controller hidden, vibrates and finishes the alert activity.
 */
package com.tallatix.alert;

import android.view.View;

import com.tallatix.model.NotificationEntry;
import com.tallatix.reminder.ReminderReceiver;
import com.tallatix.system.KeyguardHelper;

final class ActionClickListener implements View.OnClickListener {
	private final AlertItem item;
	final AlertActivity activity;
	private final NotificationEntry notification;

	ActionClickListener(AlertActivity activity,
			NotificationEntry notification, AlertItem item) {
		this.activity = activity;
		this.notification = notification;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		ReminderReceiver.cancelAlarm(activity.context);
		// Launching and removing run only while the list still holds items; marking hidden and
		// finishing happen either way.
		if (!AlertActivity.getItems(activity).isEmpty()) {
			// The notification must have at least one action, or indexing [0] throws.
			KeyguardHelper.unlockWithIntent(activity.context,
					notification.getActions()[0].getIntent());
			AlertActivity.getItems(activity).remove(item);
			activity.updateIndicator();
		}
		activity.getController().markHidden();
		activity.getController().vibrateForAction(3);
		AlertActivity.getInstance().finish();
	}
}
