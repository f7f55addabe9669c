/*
 * Opens the third about link: the URL string resource is parsed and sent in a view intent started
 * from the activity, and the click is reported as handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.tallatix.StringIds;

final class AboutThirdLinkListener implements Preference.OnPreferenceClickListener {
	AboutThirdLinkListener(AboutPreferenceActivity aboutPreferenceActivity) {
		this.activity = aboutPreferenceActivity;
	}

	final AboutPreferenceActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse(activity.appContext
                .getString(StringIds.aboutThirdLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
	}
}
