/*
 * Sets up the home-blocker screen. After its XML is loaded, it wires a launcher picker, an enable
 * checkbox that starts from "homehelper_enable" (false when unset) and has a toggle listener, and
 * a default-home entry whose title is formatted with the home app's name.
 */
package com.tallatix.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.preference.ui.ItemListDialog;
import com.tallatix.system.AppStateHelper;

public class HomeBlockerPreferenceActivity extends EnhancedPreferenceActivity {
	
	private final int mode = 1;
	
	private Preference launcherPreference;
	private CheckBoxPreference enablePreference;
	private Preference defaultHomePreference;
	ItemListDialog homeAppDialog;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringIds.homeBlockerTitle));
		loadPreferences(XmlIds.homeBlockerPreferences);
		
		// These three keys must be in the loaded XML, because the results are used without null
		// checks.
		launcherPreference = findPreference("homehelper_launcher");
		enablePreference = (CheckBoxPreference)findPreference("homehelper_enable");
		defaultHomePreference = findPreference("homehelper_defaulthome");
		
		launcherPreference.setOnPreferenceClickListener(new HomeAppPickerListener(this));
		
		enablePreference.setChecked(AppStateHelper.getPrefs(appContext).getBoolean("homehelper_enable", false));
		enablePreference.setOnPreferenceChangeListener(new HomeBlockerToggleListener(this));
		
		defaultHomePreference.setTitle(getString(StringIds.defaultHomeTitle, getString(StringIds.homeAppName)));
		defaultHomePreference.setOnPreferenceClickListener(new FakeHomeLaunchListener(this));
	}
	
}
