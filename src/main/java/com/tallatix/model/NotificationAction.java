/*
 * Data holder for one action of a notification: its label, PendingIntent, an icon resource id and
 * a Bitmap icon. NotificationHelper.createEntry stores an array of these, built by
 * NotificationParser.getActions, on each NotificationEntry.
 */
package com.tallatix.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public final class NotificationAction {

	private int iconId;
	private CharSequence label;
	private PendingIntent intent;
	private Bitmap icon;

	public final int getIconId() {
		return iconId;
	}

	public final void setIconId(final int iconId) {
		this.iconId = iconId;
	}

	public final void setIntent(final PendingIntent intent) {
		this.intent = intent;
	}

	public final void setIcon(final Bitmap icon) {
		this.icon = icon;
	}

	public final void setLabel(final CharSequence label) {
		this.label = label;
	}

	public final CharSequence getLabel() {
		return label;
	}

	public final PendingIntent getIntent() {
		return intent;
	}

	public final Bitmap getIcon() {
		return icon;
	}
}
