/*
 * Works like the display test, but a click broadcasts a type 1 test notification, which
 * AccessibilitySettingsHelper marks for banner display.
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
	AccessibilitySettingsHelper.sendTestNotification(activity.appContext, 1);
	
	return true;
}
}
