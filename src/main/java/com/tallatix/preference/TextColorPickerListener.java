/*
 * Opens a color picker seeded with the saved pref_theme_custom_color_text, or #ffffff when none is
 * saved. It passes a TextColorSavedListener, which writes the chosen color back under that same
 * key.
 */
package com.tallatix.preference;

import android.graphics.Color;
import android.preference.Preference;

import com.tallatix.system.AppStateHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

final class TextColorPickerListener implements Preference.OnPreferenceClickListener {

	final NotificationPreferenceActivity activity;
	TextColorPickerListener(NotificationPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		int initialColor = AppStateHelper.getPrefs(activity.appContext).getInt("pref_theme_custom_color_text", Color.parseColor("#ffffff"));

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, initialColor, new TextColorSavedListener(this));

		dialog.show();		
		return true;
	}
}
