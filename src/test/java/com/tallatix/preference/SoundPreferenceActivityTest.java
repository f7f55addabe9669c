/*
 * Robolectric test that sets the paid flag itself and checks three sound settings by reading each
 * back from prefs(). The ringtone is set through an answered picker result, the vibration pattern
 * through its list dialog and the notification sound through a click.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;

import com.tallatix.CoreTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Sound settings. */
@RunWith(RobolectricTestRunner.class)
public class SoundPreferenceActivityTest {
	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void ringtoneVibrationPatternAndSoundAreStored() {
		CoreTests.setPaid(true);
		SoundPreferenceActivity s = Robolectric.setupActivity(SoundPreferenceActivity.class);
		click(s, "pref_sound_ringtone_uri");
		ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// The picked URI is returned in EXTRA_RINGTONE_PICKED_URI, and its string form must be
		// what gets stored.
		shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), prefs().getString("pref_sound_ringtone_uri", null));

		ListPreference pattern = (ListPreference) choose(s, "pref_sound_vibrate_patern", 1);
		assertEquals(pattern.getEntryValues()[1], prefs().getString("pref_sound_vibrate_patern", null));
		// The current value is read with a default of true, so the toggle is checked against
		// whatever state it started in.
		boolean sound = prefs().getBoolean("pref_sound_notification", true);
		click(s, "pref_sound_notification");
		// The old value doubles as the default, so the check fails if the click wrote nothing.
		assertEquals(!sound, prefs().getBoolean("pref_sound_notification", sound));
	}
}
