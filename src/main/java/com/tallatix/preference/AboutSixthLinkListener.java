/*
 * Opens the sixth about link by parsing its URL string resource and starting a view intent from
 * the activity; returning true marks the click as handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.tallatix.StringIds;

final class AboutSixthLinkListener implements Preference.OnPreferenceClickListener {
	AboutSixthLinkListener(AboutPreferenceActivity aboutPreferenceActivity) {
		this.activity = aboutPreferenceActivity;
	}

	final AboutPreferenceActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse(activity.appContext
                .getString(StringIds.aboutSixthLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
	}
}
