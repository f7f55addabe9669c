/*
 * Names and plays notification sounds. Titles come from resolving a stored URI to a ringtone,
 * falling back to the title of the default notification sound. Playback picks a source-specific
 * URI, then the global one, then the system default. It plays that sound once on the notification
 * stream and hands the player to a timer that stops and releases it.
 */
package com.tallatix.system;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import com.tallatix.PreferenceUtils;
import com.tallatix.model.Entry;

import java.io.IOException;

public final class RingtoneHelper {

	private static String getDefaultRingtoneTitle(Context context) {
		String result = "";
		Ringtone r = RingtoneManager.getRingtone(context,
				Settings.System.DEFAULT_NOTIFICATION_URI);
		if (r != null) {
			result = r.getTitle(context);
		}
		return result;
	}

	/**
	 * An empty or null preference, or a URI that no ringtone resolves from, yields the default
	 * title; that title is "" if no default ringtone exists.
	 */
	public static String getRingtoneTitle(Context context, String pref) {
		String uriString = PreferenceUtils.getString(context, pref);
		String result = "";
		if (uriString != null && !uriString.isEmpty()) {
			Ringtone r = RingtoneManager.getRingtone(context,
					Uri.parse(uriString));
			if (r != null) {
				result = r.getTitle(context);
			} else {
				result = getDefaultRingtoneTitle(context);
			}
		} else {
			result = getDefaultRingtoneTitle(context);
		}
		return result;
	}

	public static void playNotificationSound(Context context,
			Entry notification) {
		Context appContext = context.getApplicationContext();
		AudioManager avm = (AudioManager) appContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Created before the ringer checks; a player that plays nothing is released at the end.
		final MediaPlayer mp = new MediaPlayer();
		// Sound plays only in normal ringer mode; silent and vibrate modes both skip straight to
		// the release.
		if (avm.getRingerMode() != AudioManager.RINGER_MODE_SILENT
				&& avm.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
			if (PreferenceUtils.isSoundEnabled(appContext, notification)) {
				String uriString = "";
				if (!PreferenceUtils.getSourceString(appContext, notification,
						"pref_spec_sound_ringtone_uri").isEmpty()) {
					uriString = PreferenceUtils.getSourceString(appContext,
							notification, "pref_spec_sound_ringtone_uri");
				} else if (!PreferenceUtils.getString(appContext,
						"pref_sound_ringtone_uri").isEmpty()) {
					uriString = PreferenceUtils.getString(appContext,
							"pref_sound_ringtone_uri");
				} else {
					uriString = Settings.System.DEFAULT_NOTIFICATION_URI
							.toString();
				}
				try {
					Uri ringtoneUri;
					// Never empty here: the system default is taken as its full URI.
					if (uriString.isEmpty()) {
						ringtoneUri = RingtoneManager
								.getActualDefaultRingtoneUri(appContext,
										RingtoneManager.TYPE_NOTIFICATION);
					} else {
						ringtoneUri = Uri.parse(uriString);
					}
					// If setting the data source fails with IllegalStateException, the player is
					// reset and the call is retried once.
					mp.reset();
					try {
						mp.setDataSource(appContext, ringtoneUri);
					} catch (IllegalStateException e) {
						mp.reset();
						mp.setDataSource(appContext, ringtoneUri);
					}
					mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
					 
					mp.prepare();
					mp.start();

					// stop and release after 10 seconds
					new MediaPlayerStopper(mp).start();
					// Returning here skips the release below, since the stopper now owns the
					// player.
					return;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					// Any of these failures falls through to release the player without playing a
					// sound.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		mp.release();
	}

}
