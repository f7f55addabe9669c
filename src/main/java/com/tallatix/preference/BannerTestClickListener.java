/*
 * A click sends a type 0 test notification, which AccessibilitySettingsHelper broadcasts with no
 * display extra, so the notification shows as the settings choose.
 */
package com.tallatix.preference;

import android.preference.Preference;

final class BannerTestClickListener implements
Preference.OnPreferenceClickListener {
	final NotificationPreferenceActivity activity;
	
	BannerTestClickListener(NotificationPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
@Override
public final boolean onPreferenceClick(Preference preference) {
	AccessibilitySettingsHelper.sendTestNotification(activity.appContext, 0);

	return true;
}
}
