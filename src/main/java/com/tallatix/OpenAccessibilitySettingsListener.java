package com.tallatix;

import android.content.DialogInterface;

import com.tallatix.preference.AccessibilitySettingsHelper;

/**
 * This class defines a listener that hands click events over to
 * AccessibilitySettingsHelper
 */
final class OpenAccessibilitySettingsListener implements DialogInterface.OnClickListener
{

	final MonitoringListActivity activity;
    
	OpenAccessibilitySettingsListener(MonitoringListActivity activity)
    {
    	this.activity = activity;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Opening the settings is left to AccessibilitySettingsHelper.
		AccessibilitySettingsHelper.openNotificationSettings(activity);
	}
}
