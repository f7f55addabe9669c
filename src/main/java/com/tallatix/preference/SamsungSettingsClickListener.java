/*
 * Opens the system app-details screen for a hard-coded package and then shows the talkbackFixToast
 * string as a long toast; returning true marks the tap as handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.tallatix.StringIds;

final class SamsungSettingsClickListener implements Preference.OnPreferenceClickListener
{
	final TalkbackFixPreferenceActivity activity;
	
	SamsungSettingsClickListener(final TalkbackFixPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		final Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		// Uri.fromParts builds the package:<name> URI that the APPLICATION_DETAILS_SETTINGS action
		// uses to pick which app to show.
		final Uri uri = Uri.fromParts("package", "com.samsung.SMT", null);
		intent.setData(uri);
		activity.startActivity(intent);
		Toast.makeText(activity.appContext, activity.appContext.getString(StringIds.talkbackFixToast), Toast.LENGTH_LONG).show();
		return true;
	}
}
