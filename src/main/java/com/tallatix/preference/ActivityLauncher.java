/*
 * Starts targetClass, built against the owning activity's application context, when a preference
 * is clicked. Extras are copied onto the intent and the refresher is added to the static
 * EnhancedPreferenceActivity.pendingActions only when they are non-null. onPreferenceClick always
 * returns true, marking the click handled.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

/**
 * An {@link OnPreferenceClickListener} that starts a new activity.
 */
final class ActivityLauncher implements Preference.OnPreferenceClickListener {

    final private Bundle extras;
    final private Class targetClass;
    private final Refreshable refresher;
    final EnhancedPreferenceActivity activity;

    ActivityLauncher(final EnhancedPreferenceActivity inputActivity,
            final Class inputClass) {
        activity = inputActivity;
        targetClass = inputClass;
        extras = null;
        refresher = null;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(
        		activity.appContext, targetClass);

        if (extras != null) {
            intent.putExtras(extras);
        }

        // Start new activity
        activity.startActivity(intent);

        if (refresher != null) {
            EnhancedPreferenceActivity.pendingActions.add(refresher);
        }

        return true;
    }
}
