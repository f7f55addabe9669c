/*
 * Opens the fifth about link: the URL comes from a string resource via appContext and goes into a
 * view intent started from the activity, with the click reported as handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.tallatix.StringIds;

final class AboutFifthLinkListener implements Preference.OnPreferenceClickListener {
	AboutFifthLinkListener(AboutPreferenceActivity aboutPreferenceActivity) {
		this.activity = aboutPreferenceActivity;
	}

	final AboutPreferenceActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse(activity.appContext
                .getString(StringIds.aboutFifthLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
	}
}
