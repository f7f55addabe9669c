/*
 * Stores the colour confirmed in the AmbilWarna picker as an int under
 * pref_spec_theme_custom_color_text, for the package whose settings the owning screen edits.
 */
package com.tallatix.preference;

import com.tallatix.PreferenceUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

final class TextColorChangeListener implements AmbilWarnaDialog.OnAmbilWarnaListener
{
	final TextColorPreferenceClickListener owner;
	
	TextColorChangeListener(final TextColorPreferenceClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onOk(final int color)
	{
		PreferenceUtils.putSourceInt(owner.activity.appContext, owner.activity.packageName, "pref_spec_theme_custom_color_text", color);
	}
}
