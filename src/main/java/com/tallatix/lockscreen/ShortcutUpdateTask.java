/*
 * Runnable that opens a banner slot's notification entry. When NotificationHelper.openEntry
 * reports failure, it collects the entries of every slot in the shared BannerManager.banners list,
 * keeps those from the same package as the failed entry, and opens the last one instead.
 */
package com.tallatix.lockscreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.tallatix.model.BannerSlot;
import com.tallatix.model.NotificationEntry;

final class ShortcutUpdateTask implements Runnable {
	final BannerManager lockscreen;
	private final BannerSlot item;

	ShortcutUpdateTask(BannerManager lockscreen, BannerSlot item) {
		this.lockscreen = lockscreen;
		this.item = item;
	}

	@Override
	public final void run() {
		if(!com.tallatix.model.NotificationHelper.openEntry(lockscreen.context, this.item.getEntry())) {
			NotificationEntry entry = (NotificationEntry) this.item.getEntry();
			List bannerSlots = BannerManager.banners;
			ArrayList notifications = new ArrayList();
			for (Iterator itr = bannerSlots.iterator(); itr.hasNext();) {
				BannerSlot slot = (BannerSlot) itr.next();
				notifications.add(slot.getEntry());
			}
			// The last filtered entry becomes the fallback; an empty result leaves fallbackEntry
			// null, and nothing is opened.
			List entries = com.tallatix.model.NotificationHelper.filterSamePackage(notifications, entry);
			NotificationEntry fallbackEntry = null;
			if(entries.size() > 0)
				fallbackEntry = (NotificationEntry)entries.get(entries.size() - 1);
			if(fallbackEntry != null)
				com.tallatix.model.NotificationHelper.openEntry(lockscreen.context, fallbackEntry);
			return;
		}
	}
}
