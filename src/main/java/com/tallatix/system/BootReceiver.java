/*
 * Runs on each broadcast it receives: it starts the background service, then, for the lockerpro
 * and slidelock flavours only, enables or disables the home blocker activity according to the
 * homehelper_enable preference. For other flavours the component state is left as it was, and
 * DONT_KILL_APP keeps the process running through the change.
 */
package com.tallatix.system;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tallatix.BackgroundService;
import com.tallatix.PreferenceUtils;
import com.tallatix.lockscreen.HomeBlockerActivity;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BackgroundService.start(context);
		if (AppStateHelper.isLockerOrSlide(context)
				&& PreferenceUtils.getBoolean(context,
						"homehelper_enable")) {
			context.getPackageManager().setComponentEnabledSetting(
					new ComponentName(context, HomeBlockerActivity.class),
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		} else if (AppStateHelper.isLockerOrSlide(context)) {
			PackageManager packageManager = context.getPackageManager();
			packageManager.setComponentEnabledSetting(
					new ComponentName(context, HomeBlockerActivity.class),
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
	}

}
