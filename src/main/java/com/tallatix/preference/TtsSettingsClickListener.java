/*
 * Opens the system app-details screen for a hard-coded package, addressed by the package:<name>
 * URI that Uri.fromParts builds, then shows the talkbackFixToast string as a long toast. Returning
 * true marks the tap as handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.tallatix.StringIds;

final class TtsSettingsClickListener implements Preference.OnPreferenceClickListener
{
	final TalkbackFixPreferenceActivity activity;
	
	TtsSettingsClickListener(final TalkbackFixPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		final Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		final Uri uri = Uri.fromParts("package", "com.google.android.tts", null);
		intent.setData(uri);
		activity.startActivity(intent);
		Toast.makeText(activity.appContext, activity.appContext.getString(StringIds.talkbackFixToast), Toast.LENGTH_LONG).show();
		return true;
	}
}
