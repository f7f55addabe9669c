/*
 * Opens an AmbilWarna colour picker for the custom text colour. The chosen value is saved later by
 * TextColorChangeListener, which reaches the activity's context and package name through this
 * object.
 */
package com.tallatix.preference;

import android.preference.Preference;

import com.tallatix.PreferenceUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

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
        // Seeding the picker with the stored value makes it open on this package's current text
        // colour.
        int color = PreferenceUtils.getSourceIntByName(activity.appContext, activity.packageName, "pref_spec_theme_custom_color_text");
        final AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, color, new TextColorChangeListener(this));
        dialog.show();
        return true;
	}
}
