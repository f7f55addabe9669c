/*
 * Resolves icons and a few system facts for display. App icons come from the package manager,
 * while the pseudo names "sms" and "missedcalls" map to the messaging and phone apps, which fall
 * back to bundled drawables when those packages are absent. The other helpers read installed
 * packages and the system alarm setting and keep no state.
 */
package com.tallatix.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tallatix.DrawableIds;

public final class AppIcons {

	/**
	 * Returns null for an unknown real package; only the two pseudo names are sure to yield an
	 * icon, through the fallbacks below.
	 */
	public static Drawable getAppIcon(Context context, String packageName) {
		Drawable icon = null;
		PackageManager packageManager = context.getPackageManager();
		if (packageName.equals("sms")) {
			icon = getMmsIcon(context);
		} else if (packageName.equals("missedcalls")) {
			icon = getPhoneIcon(context);
		} else {
			try {
				icon = packageManager.getApplicationIcon(packageName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return icon;
	}

	public static boolean isSamsungSmtInstalled(Context context) {
		boolean result = true;
		// On API 18 and later the result is false without any lookup; below it, true only if the
		// package lookup succeeds.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				context.getPackageManager().getApplicationInfo(
						"com.samsung.SMT", 0);
			} catch (PackageManager.NameNotFoundException e) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	public static String getNextAlarmText(Context context) {
		String alarmString = null;
		String nextAlarm = Settings.System.getString(
				context.getContentResolver(),
				Settings.System.NEXT_ALARM_FORMATTED);
		// Null for a missing or empty setting, so callers must handle null rather than an empty
		// string.
		if (nextAlarm != null && !TextUtils.isEmpty(nextAlarm)) {
			String logMessage = "Next alarm detected : " + nextAlarm;
			alarmString = nextAlarm;
		}
		return alarmString;
	}

	public static Drawable getMmsIcon(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Drawable icon = null;
		try {
			icon = packageManager.getApplicationIcon("com.android.mms");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The bundled drawable covers a missing package; the phone icon below follows the same
		// pattern.
		if (icon == null) {
			icon = context.getResources().getDrawable(DrawableIds.mmsIcon);
		}
		return icon;
	}

	public static Drawable getPhoneIcon(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Drawable icon = null;
		try {
			icon = packageManager.getApplicationIcon("com.android.phone");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (icon == null) {
			icon = context.getResources().getDrawable(DrawableIds.phoneIcon);
		}
		return icon;
	}

}
