/*
 * Lock-screen status bar settings. After the base onCreate sets up appContext, it sets the title,
 * loads the status bar preference XML and binds the signal, battery, battery percentage, Wi-Fi,
 * alarm and Bluetooth icon checkboxes to their stored values.
 */
package com.tallatix.preference;

import android.os.Bundle;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;

public class StatusbarPreferenceActivity extends EnhancedPreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(appContext.getText(StringIds.statusbar_title));
		loadPreferences(XmlIds.statusbar_preferences);		
		bindCheckBoxDefault("pref_lockscreen_statusbar_icon_signal");
		bindCheckBoxDefault("pref_lockscreen_statusbar_icon_battery");
		bindCheckBoxDefault("pref_lockscreen_statusbar_icon_battery_percentage");
		bindCheckBoxDefault("pref_lockscreen_statusbar_icon_wifi");
		bindCheckBoxDefault("pref_lockscreen_statusbar_icon_alarm");
		bindCheckBoxDefault("pref_lockscreen_statusbar_icon_bluetooth");

	}
}
