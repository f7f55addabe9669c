/*
 * What the settings and the notification handler need to know about Pebble: whether the Pebble
 * phone app is installed and in which version (asked of the package manager), and whether a watch
 * is connected (asked of the Pebble app's state provider, whose first column is 1 while connected).
 */
package com.tallatix.pebble;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public final class PebbleHelper {

	private static final String PEBBLE_PACKAGE = "com.getpebble.android";
	private static final Uri STATE_URI = Uri.parse("content://com.getpebble.android.provider/state");

	public static boolean isPebbleAppInstalled(Context context) {
		return getPebbleAppVersion(context) != null;
	}

	/**
	 * The Pebble app's version name, or null when it is not installed.
	 */
	public static String getPebbleAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(PEBBLE_PACKAGE, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * False when the Pebble app is missing or its provider answers nothing.
	 */
	public static boolean isPebbleConnected(Context context) {
		Cursor c = context.getContentResolver().query(STATE_URI, null, null, null, null);
		if (c == null) {
			return false;
		}
		try {
			return c.moveToNext() && c.getInt(0) == 1;
		} finally {
			c.close();
		}
	}
}
