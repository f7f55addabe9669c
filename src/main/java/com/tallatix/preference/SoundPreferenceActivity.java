/*
 * Sound settings screen. After the base onCreate has set up appContext, it loads the sound
 * preference XML and binds the notification, ringtone and vibration keys to their stored values
 * through the EnhancedPreferenceActivity helpers.
 */
package com.tallatix.preference;

import android.os.Bundle;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;

public class SoundPreferenceActivity extends EnhancedPreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(appContext.getText(StringIds.sound_title));
		loadPreferences(XmlIds.sound_preferences);
		bindCheckBoxDefault("pref_sound_notification");
		bindRingtonePreference("pref_sound_ringtone_uri");		
		bindCheckBoxDefault("pref_sound_vibrate_notification");
		bindListPreferenceDefault("pref_sound_vibrate_patern");
		bindCheckBoxDefault("pref_sound_vibrate_haptic");

	}
}
