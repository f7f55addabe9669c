/*
 * Top-level settings hub: each icon entry opens a sub-screen, and the service entry's title shows
 * whether the notification listener is enabled. That title is rebuilt in onResume as well as in
 * onCreate, so it reflects changes made while another screen was in front. On API 14 and above,
 * the menu holds a switch that mirrors "pref_service_enabled".
 */
package com.tallatix.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.view.Menu;
import android.widget.Switch;

import com.tallatix.DrawableIds;
import com.tallatix.MenuIds;
import com.tallatix.ServiceStatus;
import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.system.AppStateHelper;

public class SettingsPreferenceActivity extends EnhancedPreferenceActivity {
	
	/**
	 * Requires pref_settings_service_enable to be present. The click listener is reattached on
	 * every call, replacing the previous one.
	 */
	private void updateServicePreference() {
		Preference p = findPreference("pref_settings_service_enable");
		if (ServiceStatus.isNotificationListenerEnabled(appContext)) {
			p.setEnabled(true);
			p.setTitle(getString(StringIds.serviceEnabledTitle));
		} else {
			p.setEnabled(true);
			p.setTitle(getString(StringIds.serviceDisabledTitle));
		}
		
		p.setOnPreferenceClickListener(new ActivityPreferenceClickListener(this));
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(getString(StringIds.settingsTitle));
		loadPreferences(XmlIds.settingsPreferences);
		
		setIconClickActivity("pref_settings_appearance", DrawableIds.appearanceIcon, WidgetPreferenceActivity.class);
		setIconClickActivity("pref_settings_lockscreen", DrawableIds.appearanceIcon, LockscreenPreferenceActivity.class);
		setIconClickActivity("pref_settings_notifications", DrawableIds.notificationsIcon, NotificationPreferenceActivity.class);
		setIconClickActivity("pref_settings_sound", DrawableIds.soundIcon, SoundPreferenceActivity.class);
		setIconClickActivity("pref_settings_advanced", DrawableIds.advancedIcon, AdvancedPreferenceActivity.class);
		setIconClickActivity("pref_settings_about", DrawableIds.app_icon, AboutPreferenceActivity.class);
		updateServicePreference();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getMenuInflater().inflate(MenuIds.settingsMenu, menu);
			// The switch is taken from the first item of the inflated menu, and its state defaults
			// to on when the preference was never written.
			Switch serviceSwitch = (Switch)menu.getItem(0).getActionView();
			
			boolean enabled = AppStateHelper.getPrefs(appContext).getBoolean("pref_service_enabled", true);
			
			if (enabled) {
				serviceSwitch.setChecked(true);
			} else {
				serviceSwitch.setChecked(false);
			}

			serviceSwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));
		}
		// Returning true shows the menu even below API 14, where nothing was inflated into it.
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateServicePreference();
	}
	
}
