package com.tallatix.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;

import com.tallatix.system.AppStateHelper;

/**
 * Opens a color picker starting from the stored background color, or the default when unset.
 */
final class BackgroundColorPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final SpecificPreferenceActivity activity;
	
	BackgroundColorPreferenceClickListener(final SpecificPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
        final Context context = activity.context;
		final SharedPreferences sharedPref = AppStateHelper.getPrefs(context);
        int mCol = sharedPref.getInt("pref_theme_custom_color_code", Color.parseColor("#8acf25"));
        final yuku.ambilwarna.a dialog = new yuku.ambilwarna.a(activity, mCol, new BackgroundColorChangeListener(this));
        dialog.c();
        return true;
	}
}
