/*
 * Turns a comma-separated string of milliseconds into a vibration, reading the stored default
 * pattern when given "default".
 */
package com.tallatix.system;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.tallatix.PreferenceUtils;

public final class VibrationHelper {

	public static void vibrate(Context context, String pattern) {
		String patternString = pattern;
		if (patternString.equals("default")) {
			patternString = PreferenceUtils.getString(context,
					"pref_sound_vibrate_patern");
		}
		String[] array = patternString.split(",");
		long[] result = new long[array.length];
		int i = 0;
		for (String string : array) {
			// Each part must be a plain integer; a space or other text throws
			// NumberFormatException.
			long time = Long.parseLong(string);
			result[i++] = time;
		}
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
			// One value vibrates for that many ms. More values form a pattern played once:
			// "0,200,100,200" waits 0, buzzes 200, pauses 100, then buzzes 200. Only silent mode
			// blocks it.
			if (result.length == 1) {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
						.vibrate(result[0]);
			} else {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
						.vibrate(result, -1);
			}
		}
	}
}
