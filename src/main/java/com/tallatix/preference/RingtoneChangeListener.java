/*
 * Reacts to a ringtone choice in three steps. It saves the picked value as a string under a fixed
 * key, then sets the preference's summary to the title looked up for that key, then stops any
 * ringtone still playing. The activity is held only to reach its application context.
 */
package com.tallatix.preference;

import android.media.RingtoneManager;
import android.preference.Preference;
import android.preference.RingtonePreference;

import com.tallatix.PreferenceUtils;
import com.tallatix.system.RingtoneHelper;

final class RingtoneChangeListener implements Preference.OnPreferenceChangeListener {

    final EnhancedPreferenceActivity activity;
    private final String key;
    private final RingtonePreference ringtonePreference;

    RingtoneChangeListener(EnhancedPreferenceActivity activity, String key,
                           RingtonePreference ringtonePreference) {
        this.activity = activity;
        this.key = key;
        this.ringtonePreference = ringtonePreference;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value is stored before the title lookup, and the lookup is given only the key, not
        // the new value; newValue is turned into a string, so it must not be null.
        PreferenceUtils.putString(this.activity.appContext, this.key, newValue.toString());
        this.ringtonePreference.setSummary(
                RingtoneHelper.getRingtoneTitle(this.activity.appContext, this.key));
        new RingtoneManager(this.activity.appContext).stopPreviousRingtone();
        // Returning true lets the preference accept and record the change itself as well.
        return true;
    }
}
