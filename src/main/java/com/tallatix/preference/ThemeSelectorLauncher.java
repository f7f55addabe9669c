/*
 * Opens ThemeSelectorActivity when a preference is clicked, copying the optional extras onto the
 * intent. After the launch, a supplied refresher is queued in
 * EnhancedPreferenceActivity.pendingActions; a null refresher queues nothing.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

/**
 * An {@link OnPreferenceClickListener} that starts the theme selector.
 */
final class ThemeSelectorLauncher implements Preference.OnPreferenceClickListener {

    final private Bundle extras;
    private final Refreshable refresher;
    final EnhancedPreferenceActivity activity;

    ThemeSelectorLauncher(final EnhancedPreferenceActivity inputActivity,
            final Bundle inputExtras, final Refreshable inputRefresher) {
        activity = inputActivity;
        extras = inputExtras;
        refresher = inputRefresher;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(
        		activity.appContext, ThemeSelectorActivity.class);

        if (extras != null) {
            intent.putExtras(extras);
        }

        // Start new activity
        activity.startActivity(intent);

        if (refresher != null) {
            // pendingActions is static, so the queued refresher is shared across
            // EnhancedPreferenceActivity instances rather than held by this one.
            EnhancedPreferenceActivity.pendingActions.add(refresher);
        }

        return true;
    }
}
