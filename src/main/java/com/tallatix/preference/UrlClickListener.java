/*
 * Click handler for the about preference. It reads the about_url string through the
 * AboutPreferenceActivity's appContext, parses it into a Uri and starts an ACTION_VIEW intent from
 * that activity, returning true so the click counts as handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.tallatix.StringIds;

/**
 * Opens the URL from the string resources when the preference is clicked.
 */
final class UrlClickListener implements Preference.OnPreferenceClickListener {

    final AboutPreferenceActivity activity;

    UrlClickListener(AboutPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse(activity.appContext.getString(StringIds.about_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        
        return true;
    }

}
