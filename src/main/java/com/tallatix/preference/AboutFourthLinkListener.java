/*
 * Opens the fourth about link, reading its URL from a string resource through appContext and
 * starting a view intent for it; true tells the preference the click was handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.tallatix.StringIds;

final class AboutFourthLinkListener implements Preference.OnPreferenceClickListener {
	AboutFourthLinkListener(AboutPreferenceActivity aboutPreferenceActivity) {
		this.activity = aboutPreferenceActivity;
	}

	final AboutPreferenceActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse(activity.appContext
                .getString(StringIds.aboutFourthLinkUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
	}
}
