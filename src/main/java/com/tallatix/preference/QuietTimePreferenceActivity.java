/*
 * Quiet-time screen: loads its XML, then binds the enable checkbox and the start and end time
 * entries. Their summaries show the stored times in 12-hour form, with fixed fallbacks when
 * nothing is stored yet.
 */
package com.tallatix.preference;

import android.os.Bundle;

import com.tallatix.DrawableIds;
import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.system.AppStateHelper;

public class QuietTimePreferenceActivity extends EnhancedPreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringIds.quietTimeTitle));
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableIds.actionBarBackground));
		}
		loadPreferences(XmlIds.quietTimePreferences);
		removeExcludedPreferences();
		
		bindCheckBoxDefault("service_sleep_enable");
		// The string read here only feeds the summary; the change listener is given just the key.
		bindSummaryPreference("service_sleep_start", AppStateHelper.getPrefs(appContext).getString("service_sleep_start", "2:0"));
		bindSummaryPreference("service_sleep_end", AppStateHelper.getPrefs(appContext).getString("service_sleep_end", "5:0"));
	}
}
