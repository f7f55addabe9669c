/*
 * Keeps a process-wide, newest-first list of banner slots, which the widget's view factory reads
 * through getItems. Constructing a store resets that list. addNotification either bumps the count
 * on a matching slot and moves it to the front, or inserts a new slot at the front. It then
 * notifies every widget instance, broadcasts a clock update and may acquire a wake lock.
 */
package com.tallatix.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tallatix.BannerRenderer;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.model.BannerSlot;
import com.tallatix.model.Entry;
import com.tallatix.system.WakeLockHelper;

import java.util.ArrayList;
import java.util.List;

public final class NotificationStore extends BannerRenderer
{

	/**
	 * Static, so readers holding no store instance see the same list; it stays null until a store
	 * is built or getItems runs.
	 */
	private static List<BannerSlot> history = null;

	/**
	 * Replaces the shared list, dropping every banner added before.
	 */
	public NotificationStore(Context context) {
		this.context = context;
		history = new ArrayList<BannerSlot>();
	}

	/**
	 * Creates the list lazily, so callers never receive null.
	 */
	public static List<BannerSlot> getItems() {
		if (history == null) {
			history = new ArrayList<BannerSlot>();
		}

		return history;
	}

	public final void addNotification(Entry entry) {
		BannerSlot duplicateBannerSlot = null;
		// Scans the whole list; if several slots match, the last one wins.
		for (final BannerSlot bannerSlot : (List<BannerSlot>) history) {
			if (bannerSlot.getEntry().isDuplicate(entry)) {
				duplicateBannerSlot = bannerSlot;
			}
		}

		if (duplicateBannerSlot != null) {
			// Mode is the repeat count shown in the widget row, and the newer entry replaces the
			// stored one so its title, text and time are current.
			duplicateBannerSlot.setMode(duplicateBannerSlot.getMode() + 1);
			duplicateBannerSlot.setEntry(entry);
			
			// Move the banner to the front of the list
			history.remove(duplicateBannerSlot);
			history.add(0, duplicateBannerSlot);
		} else {
			BannerSlot slot = new BannerSlot();
			slot.setEntry(entry);
			history.add(0, slot);
		}
		
		// Notify the widgets' RemoteViewFactory
		int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
		// Each widget instance is told separately so its list queries the factory again.
		for (int appWidgetId : widgetIds) {
			AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.notification_list);
		}
		
		Intent updateClockIntent = new Intent(WidgetProvider.ACTION_UPDATE_CLOCK);
		context.sendBroadcast(updateClockIntent);
		
		// Wake the screen if enabled for this source
		if (PreferenceUtils.isWakeScreenEnabled(context, entry)) {
			WakeLockHelper.acquireWakeLock(context);
		}
	}
	
}
