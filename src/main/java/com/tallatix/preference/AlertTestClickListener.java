/*
 * A click sends a type 2 test notification, which AccessibilitySettingsHelper broadcasts with
 * display set to alert.
 */
package com.tallatix.preference;

import android.preference.Preference;

final class AlertTestClickListener implements
Preference.OnPreferenceClickListener {

	final NotificationPreferenceActivity activity;
	
	AlertTestClickListener(NotificationPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
@Override
public final boolean onPreferenceClick(Preference preference) {
	AccessibilitySettingsHelper.sendTestNotification(activity.appContext, 2);

	return true;
}
}
