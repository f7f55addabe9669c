/*
 * Each click calls pickWallpaper on the LockscreenPreferenceActivity's lockscreenHelper field, which
 * must be set before the preference is clicked. Returning true marks the click handled.
 */
package com.tallatix.preference;

import android.preference.Preference;

/**
 * Triggers the lockscreen helper when the preference is clicked.
 */
final class RefreshClickListener implements Preference.OnPreferenceClickListener {

	final LockscreenPreferenceActivity activity;
	RefreshClickListener(LockscreenPreferenceActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final boolean onPreferenceClick(Preference preference) {
    	
    	activity.lockscreenHelper.pickWallpaper();
        return true;
    }

}
