/*
 * Shows the proximity-sensor disclaimer the first time the preference is clicked and records that
 * it was shown, so later clicks only report the click as handled.
 */
package com.tallatix.preference;

import android.app.AlertDialog;
import android.preference.Preference;

import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.system.AppStateHelper;

final class ProximityDisclaimerListener implements Preference.OnPreferenceClickListener {
	ProximityDisclaimerListener(
			AdvancedPreferenceActivity advancedPreferenceActivity) {
		this.activity = advancedPreferenceActivity;
	}

	final AdvancedPreferenceActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        // The flag defaults to false, so the dialog appears when nothing has been stored yet.
        if(!AppStateHelper.getPrefs(activity.appContext).getBoolean("notification_proximity_disclaimer", false)) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                activity).create();
        alertDialog.setTitle(activity
                .getString(android.R.string.dialog_alert_title));
        alertDialog.setMessage(activity
                .getString(StringIds.proximityDisclaimer));
        alertDialog.setButton(activity
                .getString(android.R.string.ok),
                new DisclaimerOkListener(this));
        alertDialog.show();
        // The flag is set as soon as the dialog is shown, not when OK is pressed, so closing it
        // any way still counts as seen.
        PreferenceUtils.putBoolean(activity.appContext, "notification_proximity_disclaimer", true);
        }
        return true;
	}
}
