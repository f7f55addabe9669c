/*
 * Configures the notification screen. List and checkbox preferences are bound to their stored
 * values, two colour preferences open pickers, and three theme preferences share one theme list
 * under separate setting keys. Each test entry gets a click listener only when it is present and
 * available.
 */
package com.tallatix.preference;

import android.os.Bundle;
import android.preference.Preference;

import com.tallatix.ArrayIds;
import com.tallatix.StringIds;
import com.tallatix.XmlIds;

public class NotificationPreferenceActivity extends EnhancedPreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringIds.notificationsTitle));
		loadPreferences(XmlIds.notificationPreferences);
		
		bindListPreferenceDefault("pref_theme_accent");
		bindCheckBoxDefault("pref_theme_custom_color");
		// Each colour preference gets its own picker listener, behind the same availability check
		// that the bind helpers use.
		if (isPreferenceAvailable("pref_theme_custom_color_code")) {
			Preference codePref = findPreference("pref_theme_custom_color_code");
			if (codePref != null) {
				codePref.setOnPreferenceClickListener(new CustomColorPickerListener(this));
			}
		} if (isPreferenceAvailable("pref_theme_custom_color_text")) {
			Preference textPref = findPreference("pref_theme_custom_color_text");
			if (textPref != null) {
				textPref.setOnPreferenceClickListener(new TextColorPickerListener(this));
			}
		}
		// The three theme bundles differ only in title and setting key; the theme arrays and the
		// storelink flag are the same.
		Bundle args = new Bundle();
		args.putString("title", getString(StringIds.themeTitle));
		args.putString("setting", "pref_theme");
		args.putInt("theme_resource", ArrayIds.notificationThemes);
		args.putInt("theme_names_resource", ArrayIds.notificationThemeNames);
		args.putBoolean("storelink", true);
		setThemePreference("pref_theme", args);
		
		Bundle banner = new Bundle();
		banner.putString("title", getString(StringIds.themeTitle));
		banner.putString("setting", "pref_theme_banner");
		banner.putInt("theme_resource", ArrayIds.notificationThemes);
		banner.putInt("theme_names_resource", ArrayIds.notificationThemeNames);
		banner.putBoolean("storelink", true);
		setThemePreference("pref_theme_banner", banner);
		
		Bundle alert = new Bundle();
		alert.putString("title", getString(StringIds.alertThemeTitle));
		alert.putString("setting", "pref_theme_alert");
		alert.putInt("theme_resource", ArrayIds.notificationThemes);
		alert.putInt("theme_names_resource", ArrayIds.notificationThemeNames);
		alert.putBoolean("storelink", true);
		setThemePreference("pref_theme_alert", alert);
		
		bindListPreferenceDefault("pref_time_format");
		bindListPreferenceDefault("pref_banner_position");
		bindListPreferenceDefault("pref_banner_size");
		bindListPreferenceDefault("pref_banner_width");
		bindCheckBoxDefault("pref_banner_enable");
		bindCheckBoxDefault("pref_display_dismiss_from_system_bar");
		bindCheckBoxDefault("pref_display_actions");
		
		bindListPreferenceDefault("pref_popup_display_mode");
		bindListPreferenceDefault("pref_popup_background");
		
		bindListPreferenceDefault("pref_banner_timeout");
		bindCheckBoxDefault("pref_display_wake");
		bindListPreferenceDefault("pref_display_screen_timeout");
		bindCheckBoxDefault("pref_display_disable_during_call");
		bindListPreferenceDefault("pref_display_privacy");
		
		setActivityLink("pref_display_reminders", ReminderPreferenceActivity.class);
		
		if (isPreferenceAvailable("pref_display_test")) {
			Preference testDisplay = findPreference("pref_display_test");
			if (testDisplay != null) {
				testDisplay.setOnPreferenceClickListener(new BannerTestClickListener(this));
			}
		}
		if (isPreferenceAvailable("pref_display_test_banner")) {
			Preference testBanner = findPreference("pref_display_test_banner");
			if (testBanner != null) {
				testBanner.setOnPreferenceClickListener(new SecondBannerTestClickListener(this));
			}
		}
		if (isPreferenceAvailable("pref_display_test_alert")) {
			Preference testAlert = findPreference("pref_display_test_alert");
			if (testAlert != null) {
				testAlert.setOnPreferenceClickListener(new AlertTestClickListener(this));
			}
		}
	}
}
