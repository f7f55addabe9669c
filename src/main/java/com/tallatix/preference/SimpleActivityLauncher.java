/*
 * Starts targetClass each time the preference is clicked, with no extras and no queued refresh.
 * The intent is built against the owning activity's application context, and returning true marks
 * the click handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.preference.Preference;

/**
 * An {@link OnPreferenceClickListener} that starts a new activity.
 */
final class SimpleActivityLauncher implements Preference.OnPreferenceClickListener {

    final private Class targetClass;
    final EnhancedPreferenceActivity activity;

    SimpleActivityLauncher(final EnhancedPreferenceActivity inputActivity,
            final Class inputClass) {
        activity = inputActivity;
        targetClass = inputClass;

    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(
        		activity.appContext, targetClass);

        // Start new activity
        activity.startActivity(intent);

        return true;
    }
}
