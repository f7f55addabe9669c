/*
 * Answers state questions from resource strings, preferences, the billing flag and running
 * processes. Flavour checks compare the lockscreenApp string with fixed names, and mode checks
 * compare the lockscreenActive, lockscreenEnabled and fallbackKey strings with "true" or "false".
 * Several answers build on one another: restriction is fallback mode, exemption is the key package
 * check, and the SMS privacy helpers share one mode lookup. The class holds no state, so each call
 * rereads its sources.
 */
package com.tallatix.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallatix.PreferenceUtils;
import com.tallatix.DrawableIds;
import com.tallatix.ViewIds;
import com.tallatix.LayoutIds;
import com.tallatix.StringIds;
import com.tallatix.billing.BillingManager;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationEntry;

import java.util.ArrayList;
import java.util.List;

public final class AppStateHelper {
	/**
	 * Does nothing unless the lockscreenActive string is "true". The overlay is added over the
	 * whole window, on top of the current content.
	 */
	public static void addDimOverlay(Activity activity, int alpham) {
		if (activity.getString(
				StringIds.lockscreenActive)
				.equals(Boolean.TRUE.toString())) {
			RelativeLayout rl = (RelativeLayout) activity.getLayoutInflater().inflate(
					LayoutIds.dimOverlayLayout, null);
			ImageView dimImageView = (ImageView) rl
					.findViewById(ViewIds.dimImageView);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dimImageView
					.getLayoutParams();
			// An alpham of 2 pins the image to the top and swaps in the top dim drawable; any
			// other value pins it to the bottom with the image the layout already has.
			if (alpham == 2) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				dimImageView.setImageResource(DrawableIds.topDimIcon);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			// Half transparency is applied only on API 14 and up; below that the overlay shows at
			// full opacity.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				rl.setAlpha(0.5f);
			}
			activity.getWindow().addContentView(rl,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * The preference holds process names joined by colons; for "a::b" the empty middle segment is
	 * dropped, giving [a, b]. The result is true if any foreground process has one of those names.
	 */
	public static boolean isBlacklistedAppRunning(Context context) {
		String blackListOption = PreferenceUtils.getString(
				context,
				"pref_display_black_list");
		String[] array = blackListOption.split(":");
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		List<String> blackList = new ArrayList<String>();
		for (String string : array) {
			if (!TextUtils.isEmpty(string)) {
				blackList.add(string);
			}
		}
		boolean result = false;
		for (RunningAppProcessInfo runningAppProcessInfo : procInfos) {
			if (runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& blackList.contains(runningAppProcessInfo.processName)) {
				result = true;
			}

		}
		return result;
	}

	public static boolean isNotificationAppForeground(Context context,
			Entry notification) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Calls and API entries are never treated as foreground, whatever is running.
		if (notification.isCall() || notification.isApi()) {
			return false;
		}

		String notificationSender = "";
		if (notification.isNotification()) {
			notificationSender = ((NotificationEntry) notification)
					.getPackageName();
		} else if (notification.isSms()) {
			notificationSender = "com.android.mms";
		}
		List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		boolean result = false;
		for (RunningAppProcessInfo runningAppProcessInfo : procInfos) {
			if (runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& runningAppProcessInfo.processName
							.equals(notificationSender)) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isLockscreenEnabled(Context context) {
		return context.getString(
				StringIds.lockscreenEnabled).equals("true");
	}

	public static boolean isLockscreenDisabled(Context context) {
		return context.getString(
				StringIds.lockscreenEnabled).equals("false");
	}

	/**
	 * Fallback mode counts as a lock on its own; otherwise the "abc" boolean preference decides.
	 */
	public static boolean isAnyLockEnabled(Context context) {
		if (AppStateHelper.isFallbackMode(context)) {
			return true;
		} else {
			return PreferenceUtils.getBoolean(context, "abc");
		}
	}

	public static boolean isLockerPro(Context context) {
		return context.getString(
				StringIds.lockscreenApp).equals("lockerpro");
	}

	public static boolean isSlideLock(Context context) {
		return context.getString(StringIds.lockscreenApp).equals("slidelock");
	}

	public static boolean isLocky(Context context) {
		return context.getString(StringIds.lockscreenApp).equals("locky");
	}

	public static boolean isNotifierPro(Context context) {
		return context.getString(StringIds.lockscreenApp).equals(
				"notifierpro");
	}

	public static boolean isWp7Notifications(Context context) {
		return context.getString(StringIds.lockscreenApp).equals("wp7notifications");
	}
	
	public static boolean isIphoneNotifications(Context context) {
		return context.getString(StringIds.lockscreenApp).equals("iphonenotifications");
	}

	public static boolean isPopupNotifier(Context context) {
		return context.getString(StringIds.lockscreenApp).equals("popupnotifier");
	}

 
	public static boolean isLockscreenActive(Context context) {
		return context.getString(
				StringIds.lockscreenActive).equals("true");
	}

	/**
	 * Worked cases: lockscreenActive "true" always gives false. Otherwise, with lockscreenEnabled
	 * "true" the result is true only when the user is not pro; with any other lockscreenEnabled
	 * value it is true only when the fallbackKey string is "false".
	 */
	public static boolean isFallbackMode(Context context) {
		boolean result = false;
		if (!context.getString(StringIds.lockscreenActive).equals("true")) {
			if (context
					.getString(
							StringIds.lockscreenEnabled).equals("true")) {
				if (!BillingManager.isPro) {
					result = true;
				} 
			} else {
				if (context.getString(StringIds.fallbackKey).equals(
						String.valueOf(false))) {
					result = true;
				}
			}
		} 
		return result;
	}

	/** The per-app display type (banner or alert) is only offered in the iPhone flavour. */
	public static boolean showDisplayTypes(Context context) {
		return isIphoneNotifications(context);
	}

	/** Per-app accent colours are only used in the WP7 flavour. */
	public static boolean showColors(Context context) {
		return isWp7Notifications(context);
	}

	/** The in-app purchase unlocks the restricted features. */
	public static boolean isUnlocked(Context context) {
		return BillingManager.isPro;
	}

	/** Features are restricted in the lite (fallback) mode. */
	public static boolean isRestricted(Context context) {
		return isFallbackMode(context);
	}

	/** An installed key package exempts from the restriction. */
	public static boolean isExempt(Context context) {
		return isPackageInstalled(context);
	}

	/**
	 * The privacy mode for SMS: the per-source one unless it is empty or "default", else the
	 * global one (none, hidetitle, hidetext, hidewhenscreenlocked, hideallwhenscreenlocked).
	 */
	private static String getSmsPrivacyMode(Context context) {
		String mode = PreferenceUtils.getSourceStringByName(context, "sms", "pref_spec_display_privacy");
		return TextUtils.isEmpty(mode) || mode.equals("default")
				? PreferenceUtils.getString(context, "pref_display_privacy") : mode;
	}

	/**
	 * A null mode also counts as enabled, since "none".equals(null) is false.
	 */
	public static boolean isPrivacyModeEnabled(Context context) {
		return !"none".equals(getSmsPrivacyMode(context));
	}

	/**
	 * Below API 16 the locked state is read as restricted input mode, as KeyguardHelper does.
	 */
	public static boolean isDeviceUnlocked(Context context) {
		return !KeyguardHelper.isKeyguardLocked(context);
	}

	/** Only "hidetitle" keeps the message text. */
	public static boolean isShowContentEnabled(Context context) {
		return "hidetitle".equals(getSmsPrivacyMode(context));
	}

	/** A keyguard without PIN, pattern or password guards nothing, so hiding would not help. */
	public static boolean isTrustedEnvironment(Context context) {
		return !KeyguardHelper.isKeyguardSecure(context);
	}

	/**
	 * Opens the private preferences file whose name comes from the prefsName resource string.
	 */
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(
				context.getString(StringIds.prefsName), Context.MODE_PRIVATE);
	}

	/**
	 * Scans every installed package. The result is true only when the packageKey string differs
	 * from the packageDefault string and an installed package has exactly that name, so an
	 * unchanged key never matches.
	 */
	public static boolean isPackageInstalled(Context context) {

		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		boolean result = false;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo p = packages.get(i);
			if (!context.getString(StringIds.packageKey).equals(
					context.getString(
							StringIds.packageDefault))
					&& p.packageName.equals(context.getString(
							StringIds.packageKey))) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Gives the same answer as isLockerPro or isSlideLock combined.
	 */
	public static boolean isLockerOrSlide(Context context) {
		if (context.getString(
				StringIds.lockscreenApp).equals("lockerpro")
				|| context.getString(
						StringIds.lockscreenApp).equals("slidelock")) {
			return true;
		} else {
			return false;
		}
	}

}
