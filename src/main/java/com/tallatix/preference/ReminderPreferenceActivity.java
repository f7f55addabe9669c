/*
 * Reminder screen that loads its XML and binds the reminder times and delay lists to their stored
 * values.
 */
package com.tallatix.preference;

import android.os.Bundle;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;

public class ReminderPreferenceActivity extends EnhancedPreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringIds.remindersTitle));
		loadPreferences(XmlIds.reminderPreferences);
		
		bindListPreferenceDefault("reminder_times");
		bindListPreferenceDefault("reminder_delay");
	}
}
