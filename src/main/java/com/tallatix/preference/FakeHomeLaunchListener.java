/*
 * Enables FakeHomeActivity, fires a CATEGORY_HOME main intent so a home screen is resolved while
 * that component is available, then disables the component again.
 */
package com.tallatix.preference;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.tallatix.lockscreen.FakeHomeActivity;

final class FakeHomeLaunchListener implements Preference.OnPreferenceClickListener {
	final HomeBlockerPreferenceActivity activity;
	
	FakeHomeLaunchListener(HomeBlockerPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.appContext, FakeHomeActivity.class), 
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		
		// Send an intent to test the fake home
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);

		// NEW_TASK starts the home intent in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);	
		
		// startActivity returns without waiting for the target to appear, so the component is
		// disabled again right after the intent is sent.
		activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.appContext, FakeHomeActivity.class), 
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		return true;
	}
}
