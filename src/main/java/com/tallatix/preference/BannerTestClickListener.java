/*
 * A click sends a type 1 test notification, which AccessibilitySettingsHelper broadcasts with
 * display set to banner.
 */
package com.tallatix.preference;

import android.preference.Preference;

final class BannerTestClickListener implements
Preference.OnPreferenceClickListener {
	final NotificationPreferenceActivity activity;
	
	BannerTestClickListener(NotificationPreferenceActivity pref)
	{
		activity = pref;
	}
	
@Override
public final boolean onPreferenceClick(Preference preference) {
	AccessibilitySettingsHelper.sendTestNotification(activity.appContext, 1);

	return true;
}
}
