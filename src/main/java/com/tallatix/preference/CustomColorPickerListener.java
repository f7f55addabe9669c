/*
 * Opens a color picker seeded with the saved pref_theme_custom_color_code, or #8acf25 when none is
 * saved. It passes a ColorCodeSavedListener, which writes the chosen color back under that same
 * key.
 */
package com.tallatix.preference;

import android.graphics.Color;
import android.preference.Preference;

import com.tallatix.system.AppStateHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

final class CustomColorPickerListener implements Preference.OnPreferenceClickListener {

	final NotificationPreferenceActivity activity;
	CustomColorPickerListener(NotificationPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		int initialColor = AppStateHelper.getPrefs(activity.appContext).getInt("pref_theme_custom_color_code", Color.parseColor("#8acf25"));

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, initialColor, new ColorCodeSavedListener(this));

		dialog.show();		
		return true;
	}
}
