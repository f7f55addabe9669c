/*
 * Saves, sets and restores the system screen-off timeout through one preference. Call
 * storeScreenTimeout before setScreenTimeout, or the saved value will be the one just written.
 */
package com.tallatix.system;

import android.content.Context;

import com.tallatix.PreferenceUtils;

final public class ScreenTimeout {
	public static void storeScreenTimeout(Context context) {
		// A missing setting reads as 60.
		int screenTimeout = android.provider.Settings.System.getInt(
				context.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 60);
		// Values whose decimal form ends in 1 are not stored: 30000 is saved, while 15001 leaves
		// the preference unchanged.
		if (!String.valueOf(screenTimeout).endsWith("1")) {
			String logMessage = "Storing system screen timeout : " + screenTimeout;
			PreferenceUtils.putInt(
					context,
					"pref_display_system_screen_timeout", screenTimeout);
		}
	}

	public static void setScreenTimeout(Context context, int timeout) {
		String logMessage = "Setting screen timeout : " + timeout;
		android.provider.Settings.System.putInt(context.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
				timeout);
	}

	public static void restoreScreenTimeout(Context context) {
		int systemTimeout = PreferenceUtils.getInt(
				context,
				"pref_display_system_screen_timeout");
		// The same last-digit rule applies here, so a skipped value leaves the system setting as
		// it is.
		if (!String.valueOf(systemTimeout).endsWith("1")) {
			String logMessage = "Restoring system screen timeout : " + systemTimeout;
			android.provider.Settings.System.putInt(
					context.getContentResolver(),
					android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
					systemTimeout);
		}
	}

}
