/*
 * Pairs a notification entry with the queue that made it and a group count, which starts at 1; the
 * queue builds a new item with a higher count when it merges repeats.
 */
package com.tallatix.alert;

import com.tallatix.model.Entry;

public final class AlertItem {
	private int count;
	private Entry notification;
	final NotificationQueue queue;


	public AlertItem(NotificationQueue queue, Entry entry) {
		this.queue = queue;
		notification = entry;
		count = 1;
	}

	public AlertItem(NotificationQueue queue, Entry entry, int groupCount) {
		this.queue = queue;
		notification = entry;
		count = groupCount;
	}

	public final int getCount() {
		return count;
	}

	public final Entry getNotification() {
		return notification;
	}
}
