/*
 * Static helpers for the settings screens: building a store link, opening the system page for
 * notification access, broadcasting test notifications, and showing the rate-the-app dialog.
 * rateApp builds its link with buildMarketUrl and records through pref_flag_rate_dialog that the
 * market page was opened.
 */
package com.tallatix.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import com.tallatix.DrawableIds;
import com.tallatix.StringIds;
import com.tallatix.system.AppStateHelper;

public final class AccessibilitySettingsHelper {
	/**
	 * Create a market URL for the given package
	 */
	public static String buildMarketUrl(Context context, String packageName) {
		String url = "market://details?id=[PACKAGE]";
		if (url.contains("[PACKAGE]")) {
			url = url.replace("[PACKAGE]", packageName);
		}   	

		// Replace dev name
		if (url.contains("[DEV]")) {
			url = url.replace("[DEV]", context.getString(StringIds.developer_name));
		}
		return url;
	}

	public static void openNotificationSettings(Context context)
	{
		Intent intentToSettings;
		// Notification listener settings exist from API 18
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			intentToSettings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			intentToSettings.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intentToSettings);
		}
		else // Older devices use the accessibility settings
		{
			intentToSettings = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
			intentToSettings.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intentToSettings);
		}
	}

	public static void sendTestNotification(Context context, int type)
	{
		// The broadcast carries this app's package, its name, the test text and test=true. Type 1
		// adds display=banner and type 2 adds display=alert, while any other type sends no display
		// extra.
		Intent intent = new Intent("com.tallatix.NOTIFICATION");
		intent.putExtra("package", context.getPackageName());

		intent.putExtra("title", context.getString(StringIds.app_name));
		intent.putExtra("subtitle", context.getString(StringIds.test_notification_text));

		intent.putExtra("test", true);

		if (type == 1)
			intent.putExtra("display", "banner");
		else if (type == 2)
			intent.putExtra("display", "alert");

		context.sendBroadcast(intent);
	}

	/**
	 * Open a message box to invite user to rate the app
	 */
	public static void showRateDialog(final Context context) {
		// setCancelable(false) stops back or an outside touch from closing the dialog, so the user
		// must press later (cancel), never or now. The never and now actions are handled by
		// RateDialogListener and ConfirmClickListener.
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(StringIds.rate_message, context.getString(StringIds.app_name)))
		.setTitle(context.getString(StringIds.rate_title))
		.setIcon(DrawableIds.rate_icon)
		.setCancelable(false)
		// Negative button
		.setNegativeButton(context.getString(StringIds.rate_later),
				new CancelClickListener())
				// Neutral button
				.setNeutralButton(context.getString(StringIds.rate_never),
						new RateDialogListener(context))
						// Positive button
						.setPositiveButton(context.getString(StringIds.rate_now),
								new ConfirmClickListener(context));
		AlertDialog dialog = builder.create();
		dialog.show();
		// The message view exists only after show has built the dialog, so the 16sp size is
		// applied afterwards.
		TextView messageView = dialog.findViewById(android.R.id.message);
		messageView.setTextSize(16f);
	}

	/**
	 * Open the market page of the app
	 */
	public static void rateApp(Context context) {
		String marketUrl = buildMarketUrl(context, context.getString(StringIds.rate_package));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(marketUrl));
		// NEW_TASK lets the market page start from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		// The flag is written only after startActivity returns, so it stays unset if the launch
		// throws.
		SharedPreferences.Editor editor = AppStateHelper.getPrefs(context).edit();
		editor.putBoolean("pref_flag_rate_dialog", true);
		editor.commit();
	}
}
