/*
 * Opens the second about link by reading its URL from a string resource via appContext and
 * starting a view intent for it; returning true marks the click handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.tallatix.StringIds;

final class AboutSecondLinkListener implements Preference.OnPreferenceClickListener {
	AboutSecondLinkListener(AboutPreferenceActivity aboutPreferenceActivity) {
		this.activity = aboutPreferenceActivity;
	}

	final AboutPreferenceActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse(activity.appContext
                .getString(StringIds.aboutSecondLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
	}
}
