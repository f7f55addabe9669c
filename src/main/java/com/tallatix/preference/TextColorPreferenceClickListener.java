package com.tallatix.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;

import com.tallatix.system.AppStateHelper;

/**
 * Opens a color picker starting from the stored text color, white when unset.
 */
final class TextColorPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SpecificPreferenceActivity activity;
	
	TextColorPreferenceClickListener(final SpecificPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
        final Context context = activity.context;
		final SharedPreferences sharedPref = AppStateHelper.getPrefs(context);
        int mCol = sharedPref.getInt("pref_theme_custom_color_text", Color.parseColor("#ffffff"));
        final yuku.ambilwarna.a dialog = new yuku.ambilwarna.a(activity, mCol, new TextColorChangeListener(this));
        dialog.c();
        return true;
	}
}
