/*
 * Works like the first banner test: a click broadcasts a type 1 test notification, which
 * AccessibilitySettingsHelper marks for banner display.
 */
package com.tallatix.preference;

import android.preference.Preference;

final class SecondBannerTestClickListener implements
Preference.OnPreferenceClickListener {
	final NotificationPreferenceActivity activity;
	
	SecondBannerTestClickListener(NotificationPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
@Override
public final boolean onPreferenceClick(Preference preference) {	
	AccessibilitySettingsHelper.sendTestNotification(activity.appContext, 1);
	
	return true;
}
}
