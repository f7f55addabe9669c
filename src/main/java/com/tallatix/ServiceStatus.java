package com.tallatix;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides information about the status of running services
 */
public final class ServiceStatus
{

	/**
	 * Checks if the notification listening service is enabled
	 */
	public static boolean isNotificationListenerEnabled(Context context)
	{
		// Notification listeners exist from JELLY_BEAN_MR2 on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			// The setting holds colon-separated "package/class" component names; this service
			// counts as enabled only when its exact component name is listed, compared
			// case-insensitively.
			boolean enabled = false;
			final String listeners = Settings.Secure.getString(
					context.getContentResolver(),
					"enabled_notification_listeners");
			final TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
					':');
			if (listeners != null)
			{
				splitter.setString(listeners);
				while (splitter.hasNext())
				{
					String next = splitter.next();
					if (next.equalsIgnoreCase(context.getPackageName()
							+ "/com.tallatix.NotificationListener"))
					{
						enabled = true;
					}
				}
				return enabled;
			}
		}
		// On older versions use the accessibility check
		else
		{
			return isAccessibilityServiceEnabled(context);
		}
		// Reached only on JELLY_BEAN_MR2 and later when the setting is null, and then returns
		// false.
		return false;
	}

	/**
	 * Returns the enabled accessibility services
	 */
	public static List getEnabledAccessibilityServices(final Context context)
	{
		int accessibilityEnabled = 0;
		final List list = new ArrayList();
		try
		{
			// A missing setting leaves the value at 0, which is treated as accessibility being
			// disabled.
			accessibilityEnabled = Settings.Secure.getInt(
					context.getContentResolver(),
					"accessibility_enabled");
		}
		catch (Settings.SettingNotFoundException ex)
		{
		}
		final TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
				':');
		// Only read the services when accessibility is enabled
		if (accessibilityEnabled == 1)
		{
			// Retrieve the string containing the enabled services
			final String accessList = Settings.Secure.getString(
					context.getContentResolver(),
					"enabled_accessibility_services");
			// If there is a service retrieved
			if (accessList != null)
			{
				// Assign it to the splitter
				splitter.setString(accessList);
				while (splitter.hasNext())
				{
					// Add the entry to list
					list.add(splitter.next());
				}
				return list;
			}
		}
		// The list is empty when accessibility is disabled or no services are listed.
		return list;
	}

	/**
	 * Checks if the accessibility service is enabled
	 */
	private static boolean isAccessibilityServiceEnabled(final Context context)
	{
		int accessibilityEnabled = 0;
		try
		{
			accessibilityEnabled = Settings.Secure.getInt(
					context.getContentResolver(),
					"accessibility_enabled");
		}
		catch (Settings.SettingNotFoundException ex)
		{
		}
		final TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
				':');
		// Only read the services when accessibility is enabled
		if (accessibilityEnabled == 1)
		{
			// Retrieve the string containing the enabled services
			final String accessList = Settings.Secure.getString(
					context.getContentResolver(),
					"enabled_accessibility_services");
			// If there is a service retrieved
			if (accessList != null)
			{
				// Assign it to the splitter
				splitter.setString(accessList);
				while (splitter.hasNext())
				{
					// Check if the accessibility service is running
					if (splitter.next().equalsIgnoreCase(context.getPackageName()
							+ "/com.tallatix.NotificationAccessibilityService"))
					{
						return true;
					}
				}
				return false;

			}
		}
		return false;
	}

}
