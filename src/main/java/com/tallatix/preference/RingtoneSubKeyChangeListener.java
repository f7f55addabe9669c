/*
 * Follows the same steps as the single-key ringtone listener, but for a value kept under a key
 * plus a sub-key. It saves the choice through the source-string setter, shows the title found for
 * the combined name and stops any playing ringtone.
 */
package com.tallatix.preference;

import android.media.RingtoneManager;
import android.preference.Preference;
import android.preference.RingtonePreference;

import com.tallatix.PreferenceUtils;
import com.tallatix.system.RingtoneHelper;

final class RingtoneSubKeyChangeListener implements Preference.OnPreferenceChangeListener {

    final EnhancedPreferenceActivity activity;
    private final String key;
    private final String subKey;
    private final RingtonePreference ringtonePreference;

    RingtoneSubKeyChangeListener(EnhancedPreferenceActivity activity, String key, String subkey,
                                 RingtonePreference ringtonePreference) {
        this.activity = activity;
        this.key = key;
        this.subKey = subkey;
        this.ringtonePreference = ringtonePreference;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceUtils.putSourceString(this.activity.appContext, this.key, this.subKey, newValue.toString());
        // The title is looked up under key and sub-key joined by a colon: key "alarm" and sub-key
        // "work" give "alarm:work".
        this.ringtonePreference.setSummary(RingtoneHelper.getRingtoneTitle(this.activity.appContext,
                (new StringBuilder(String.valueOf(this.key))).append(":").append(this.subKey)
                        .toString()));
        (new RingtoneManager(this.activity.appContext)).stopPreviousRingtone();
        // Returning true lets the preference accept the new value.
        return true;
    }
}
