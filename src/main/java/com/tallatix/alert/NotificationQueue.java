/*
 * Holds the pending alerts and opens AlertActivity for them. post wakes or unlocks the device as
 * the preferences say, merges the entry into a matching item or appends it, launches the activity,
 * refreshes its indicator and may schedule a reminder. postReply appends without grouping and
 * launches in reply mode. The activity reads the same list through getItems, and the shown flag is
 * set on each launch and cleared by markHidden.
 */
package com.tallatix.alert;

import android.content.Context;
import android.content.Intent;

import com.tallatix.BannerRenderer;
import com.tallatix.PreferenceUtils;
import com.tallatix.model.Entry;
import com.tallatix.reminder.ReminderScheduler;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.WakeLockHelper;

import java.util.ArrayList;
import java.util.List;

public final class NotificationQueue extends BannerRenderer {
	private int count;
	private List items;
	private boolean shown;

	public NotificationQueue(Context context) {
		this.items = new ArrayList();
		this.shown = false;
		this.context = context;
	}

	/**
	 * Checks every item and keeps the last match, not the first: "groupall" matches entries that
	 * report isDuplicate, "grouptitle" matches titles equal after trimming, and any other value
	 * returns null.
	 */
	private AlertItem findGroup(Entry entry, String groupPref) {
		AlertItem item = null;
		for (AlertItem candidate : (List<AlertItem>) items) {
			if (groupPref.equals("groupall")) {
				if (candidate.getNotification().isDuplicate(entry))
					item = candidate;
				continue;
			}
			if (groupPref.equals("grouptitle") && candidate.getNotification().getTitle().trim().equals(entry.getTitle().trim()))
				item = candidate;
		}
		return item;
	}

	public final void clear() {
		// Assigns a new list instead of emptying the old one, so a list taken earlier from
		// getItems keeps its items.
		items = new ArrayList();
		return;
	}

	public final void post(Entry notification) {
		String message = (new StringBuilder(
				"Handling notification : "))
				.append(notification).toString();
		count = 0;
		if (notification != null) {
			String displayMode = PreferenceUtils.getString(context,
					"pref_popup_display_mode");
			// In unlock mode the keyguard is dismissed only when it is not secure; in both modes
			// the wake lock follows the entry's wake-screen setting.
			if (displayMode.equals("unlock")) {
				if (PreferenceUtils.isWakeScreenEnabled(context, notification))
					WakeLockHelper.acquireWakeLock(context);
				if (!KeyguardHelper.isKeyguardSecure(context))
					KeyguardHelper.unlock(context);
			} else if (PreferenceUtils.isWakeScreenEnabled(context, notification))
				WakeLockHelper.acquireWakeLock(context);
			// Since && binds tighter than ||, fallback mode alone turns grouping on; otherwise the
			// group setting must not be "nogroup" and the email display setting must be false.
			if (AppStateHelper.isFallbackMode(context)
					|| !PreferenceUtils.getSourceString(context, notification,
							"pref_spec_display_group").equals("nogroup")
					&& !PreferenceUtils.getSourceBoolean(context, notification,
							"pref_spec_display_email")) {
				AlertItem existingItem = findGroup(notification, PreferenceUtils
						.getSourceString(context, notification,
								"pref_spec_display_group"));
				if (existingItem != null) {
					AlertItem newItem = new AlertItem(this,
							notification, existingItem.getCount() + 1);
					// The match is replaced at the same index, e.g. a second matching entry turns
					// count 1 into 2 and becomes the item's notification.
					items.set(items.indexOf(existingItem), newItem);
				} else {
					AlertItem newAlert = new AlertItem(this,
							notification);
					items.add(newAlert);
				}
			} else {
				AlertItem newAlert = new AlertItem(this,
						notification);
				items.add(newAlert);
			}
			Intent intent = new Intent(context,
					AlertActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(intent);
			shown = true;
			if (AlertActivity.getInstance() != null)
				AlertActivity.getInstance().updateIndicator();
			// A reminder is scheduled only when reminders are on for the entry's source and the
			// entry is not dismissed.
			if (!PreferenceUtils.getSourceBoolean(context,
					notification, "pref_spec_reminders")
					|| notification.isDismissed())
				;
			else
				ReminderScheduler.scheduleReminder(context,
						notification);
		}
		return;
	}

	public final int getCount() {
		return count;
	}

	public final void postReply(Entry entry) {
		if (entry != null) {
			count = 0;
			// Reply mode unlocks a non-secure keyguard whatever the display mode, and appends a
			// new item with no grouping.
			if (!KeyguardHelper.isKeyguardSecure(context))
				KeyguardHelper.unlock(context);
			AlertItem item = new AlertItem(this, entry);
			items.add(item);
			Intent intent = new Intent(context,
					AlertActivity.class);
			intent.putExtra("reply", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(intent);
			shown = true;
		}
	}

	public final List getItems() {
		return items;
	}

	public final boolean isShown() {
		return shown;
	}

	public final void resetCount() {
		count = 0;
	}

	public final void markHidden() {
		shown = false;
	}
}
