/*
 * Opens WidgetClockSelectorActivity when the lock screen preference is clicked. The chosen clock
 * style is saved by that activity, not by this listener.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.preference.Preference;

final class ClockSelectorClickListener implements
Preference.OnPreferenceClickListener {
	
	final LockscreenPreferenceActivity activity;
	
	ClockSelectorClickListener(LockscreenPreferenceActivity activity)
	{
		this.activity = activity;
	}

@Override
public final boolean onPreferenceClick(Preference preference) {	
	
	Intent intent = new Intent(activity, WidgetClockSelectorActivity.class);
	activity.startActivity(intent);

	return true;
}
}
