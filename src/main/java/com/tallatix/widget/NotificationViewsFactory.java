/*
 * Builds the rows of the widget's notification list from NotificationStore's shared list, with the
 * row position serving as both item id and list index. Each row wraps an entry layout in the item
 * container. It also carries a fill-in intent holding its position, so a click reports which
 * banner was picked. Fallback mode switches the text to one fixed-height line and drops the
 * notification picture. The background alpha comes from a percentage preference. The factory keeps
 * no state, so its lifecycle callbacks are empty and getViewAt reads the list afresh each time.
 */
package com.tallatix.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.tallatix.DimenIds;
import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.model.BannerSlot;
import com.tallatix.system.AppStateHelper;
import com.tallatix.util.DateTimeUtils;
import com.tallatix.util.IconLoader;

public final class NotificationViewsFactory implements RemoteViewsService.RemoteViewsFactory
{
	private Context context = null;

	public NotificationViewsFactory(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return NotificationStore.getItems().size();
	}

	@Override
	public final long getItemId(int position) {
		// The position is the id, matching the index placed in the click intent.
		return position;
	}

	@Override
	public final RemoteViews getLoadingView() {
		// Null makes the host use its default loading view.
		return null;
	}

	@Override
	public final RemoteViews getViewAt(int position) {
		
		RemoteViews rv = new RemoteViews(context.getPackageName(), LayoutIds.widget_item);
		
		// If the list shrank between getCount and this call, the row is returned empty instead of
		// failing.
		if (NotificationStore.getItems().size() > 0 && position < NotificationStore.getItems().size()) {
			BannerSlot slot = (BannerSlot) NotificationStore.getItems().get(position);

			// Set up onclick intent
			Intent mainIntent = new Intent();
			Bundle extras = new Bundle();
			// The collection view merges this fill-in intent with its click template, so only the
			// index is supplied here.
			extras.putInt(WidgetProvider.EXTRA_NOTIFICATION_INDEX, position);
			mainIntent.putExtras(extras);
			rv.setOnClickFillInIntent(ViewIds.item_container, mainIntent);
			
			RemoteViews entryLayout = new RemoteViews(context.getPackageName(), LayoutIds.widget_entry);
			if (AppStateHelper.isFallbackMode(context)) {
				entryLayout.setInt(ViewIds.entry_text, "setHeight", context.getResources().getDimensionPixelSize(DimenIds.entry_single_line_height));
				entryLayout.setBoolean(ViewIds.entry_text, "setSingleLine", true);
			} else {
				entryLayout.setInt(ViewIds.entry_text, "setMaxLines", 2);
			}
			entryLayout.setTextViewText(ViewIds.entry_title, slot.getEntry().getTitle());
			entryLayout.setTextViewText(ViewIds.entry_text, slot.getEntry().getText());
			entryLayout.setTextViewText(ViewIds.entry_time, DateTimeUtils.getTimeWithPattern(context, slot.getEntry().getTime()));

			// Show the notification picture unless in fallback mode
			BitmapDrawable notificationDrawable = IconLoader.loadNotificationIcon(context, slot.getEntry());
			if (notificationDrawable != null && !AppStateHelper.isFallbackMode(context)) {
				entryLayout.setImageViewBitmap(ViewIds.entry_picture, ((BitmapDrawable) notificationDrawable).getBitmap());
				entryLayout.setViewVisibility(ViewIds.entry_picture, View.VISIBLE);
			}
			
			entryLayout.setTextViewText(ViewIds.entry_count, slot.getMode() + "");
			// The count is shown only after the banner has repeated, so a first-time entry has no
			// badge.
			if (slot.getMode() > 1) {
				entryLayout.setViewVisibility(ViewIds.entry_count, View.VISIBLE);
			}
			
			BitmapDrawable icon = (BitmapDrawable) IconLoader.loadIconDrawable(context, slot.getEntry(), !AppStateHelper.isFallbackMode(context));
			// A level of 1 on the loaded drawable routes it to the alternate icon view instead of
			// the main one.
			if (icon != null && icon.getLevel() == 1) {
				entryLayout.setImageViewBitmap(ViewIds.entry_alt_icon, (icon).getBitmap());
			} else if (icon != null) {
				entryLayout.setImageViewBitmap(ViewIds.entry_icon, (icon).getBitmap());
			}
			
			// Scales a 0–100 percentage to 0–255 with integer division: 50 gives 50*255/100 = 127,
			// hex 7f, colour #7f000000.
			int alpha = ((PreferenceUtils.getInt(context, "pref_banner_alpha")*255)/100);
			// Add the hex string of alpha plus a black background
			String alphaChannel = Integer.toHexString(alpha);
			// Values below 16 give one hex digit, for example 10 gives "a"; padding to "0a" keeps
			// the #AARRGGBB form that parseColor expects.
			if (alphaChannel.length() == 1) {
				alphaChannel = "0" + alphaChannel;
			}
			entryLayout.setInt(ViewIds.entry_background, "setBackgroundColor", Color.parseColor("#" + alphaChannel + "000000"));
			
			// Clearing first stops a reused row from stacking several entry layouts.
			rv.removeAllViews(ViewIds.item_container);
			rv.addView(ViewIds.item_container, entryLayout);
		}

		return rv;
	}

	@Override
	public final int getViewTypeCount() {
		return 1;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final void onCreate() {
	}

	@Override
	public final void onDataSetChanged() {
	}

	@Override
	public final void onDestroy() {
	}

}
