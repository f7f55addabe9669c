/*
 * Hands a tap on the bound preference to AccessibilitySettingsHelper.rateApp, with the owning
 * about screen as the context, and returns true so the tap counts as handled.
 */
package com.tallatix.preference;

import android.preference.Preference;

final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final AboutPreferenceActivity activity;
	
	AboutPreferenceClickListener(final AboutPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		AccessibilitySettingsHelper.rateApp(activity);
		return true;
	}
}
