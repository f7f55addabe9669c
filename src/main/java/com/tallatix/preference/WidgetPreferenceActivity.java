/*
 * Appearance (widget) screen opened from the settings hub. Its XML holds the clock-app picker
 * (ui.AppSelectorPreference, which stores appearance_clock_app itself).
 */
package com.tallatix.preference;

import android.os.Bundle;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;

public class WidgetPreferenceActivity extends EnhancedPreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringIds.appearanceTitle));
		loadPreferences(XmlIds.widget_preferences);
	}
}
