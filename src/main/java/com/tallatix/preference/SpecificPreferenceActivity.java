/*
 * Settings screen for a single notification source, named by the "packageName" extra. That name is
 * either an installed package or one of the pseudo-sources "sms" and "missedcalls". onCreate loads
 * the specific preference XML, sets the action bar title and icon for that source, and binds each
 * per-source key through the EnhancedPreferenceActivity helpers, using packageName as the prefix.
 * The theme keys get Bundles whose keys match the extras ThemeSelectorActivity reads. The colour,
 * ringtone reset and filter preferences get their own listeners. The options menu adds an enable
 * switch.
 */
package com.tallatix.preference;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Switch;

import com.tallatix.ArrayIds;
import com.tallatix.MenuIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.system.AppIcons;

public class SpecificPreferenceActivity extends EnhancedPreferenceActivity {

	/**
	 * Source identifier taken from the launching intent and passed to every per-source bind helper
	 * and lookup.
	 */
	String packageName;

	/**
	 * Adds a localised default entry with the value "default" in front of a ListPreference's XML
	 * entries. For example, entries [A, B] with values [a, b] become [Default, A, B] and [default,
	 * a, b]. A key that is not found is ignored. It is called before the matching
	 * bindListPreference so that binding sees the extended list, and calling it twice would add a
	 * second default row.
	 */
	private void addDefaultEntry(String name) {

		ListPreference listpref = (ListPreference) findPreference(name);
		if (listpref != null) {
			CharSequence[] entries = new CharSequence[listpref.getEntries().length + 1];
			CharSequence[] entryvalues = new CharSequence[listpref.getEntries().length + 1];
			entries[0] = appContext.getString(StringIds.default_entry);
			entryvalues[0] = "default";

			for (int i = 1; i < listpref.getEntryValues().length + 1; i++) {
				entries[i] = listpref.getEntries()[i - 1];
				entryvalues[i] = listpref.getEntryValues()[i - 1];
			}

			listpref.setEntries(entries);
			listpref.setEntryValues(entryvalues);
		}
	}

	/**
	 * Same shape as addDefaultEntry, but the added value is "-1" instead of "default", with the
	 * same label. For example, values [5, 10] become [-1, 5, 10]. It is used only for the banner
	 * timeout list.
	 */
	private void addUnsetEntry(String name) {

		ListPreference listpref = (ListPreference) findPreference(name);
		if (listpref != null) {
			CharSequence[] entries = new CharSequence[listpref.getEntries().length + 1];
			CharSequence[] entryvalues = new CharSequence[listpref
					.getEntries().length + 1];
			entries[0] = appContext.getString(StringIds.default_entry);
			entryvalues[0] = String.valueOf(-1);

			for (int i = 1; i < listpref.getEntryValues().length + 1; i++) {
				entries[i] = listpref.getEntries()[i - 1];
				entryvalues[i] = listpref.getEntryValues()[i - 1];
			}

			listpref.setEntries(entries);
			listpref.setEntryValues(entryvalues);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPreferences(XmlIds.specific_preferences);

		// Get the package name of the selected application
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras with "packageName". getExtras returns null
		// without them, and a missing key leaves packageName null for the equals checks below.
		this.packageName = extras.getString("packageName");

		// show the label name on the the action bar
		ApplicationInfo appInfo = null;
		// The pseudo-sources are not packages, so they get fixed titles. Any other name is looked
		// up as an installed app. An unknown package only prints the stack trace and keeps the
		// screen's existing title.
		if (packageName.equals("sms")) {
			setTitle(appContext.getString(StringIds.sms_title));
		} else if (packageName.equals("missedcalls")) {
			setTitle(appContext.getString(StringIds.missed_calls_title));
		} else {
			try {
				appInfo = this.getPackageManager().getApplicationInfo(
						packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo != null) {
				setTitle(appInfo.loadLabel(this.getPackageManager()).toString());
			}
		}
		// get the selected application icon on actionbar;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Drawable icon = AppIcons.getAppIcon(appContext, packageName);
			// A null icon leaves the action bar icon unchanged.
			if ( icon != null )
				getActionBar().setIcon(icon);
		}

		bindListPreference(packageName, "pref_spec_display_type");
		bindListPreference(packageName, "pref_spec_icon");

		// use specific theme color
		Bundle bundleTheme = new Bundle();
		bundleTheme.putString("package", packageName);
		bundleTheme.putString("title", getString(StringIds.theme_title));
		bundleTheme.putString("setting", "pref_spec_theme");
		bundleTheme.putInt("theme_resource", ArrayIds.theme_values);
		bundleTheme.putInt("theme_names_resource", ArrayIds.theme_names);
		bundleTheme.putBoolean("storelink", true);
		setThemePreference("pref_spec_theme", bundleTheme);

		Bundle bundleNotificationTheme = new Bundle();
		bundleNotificationTheme.putString("package", packageName);
		bundleNotificationTheme.putString("title", getString(StringIds.theme_title));
		bundleNotificationTheme.putInt("theme_resource", ArrayIds.theme_values);
		bundleNotificationTheme.putInt("theme_names_resource", ArrayIds.theme_names);
		bundleNotificationTheme.putString("type", "banner");
		bundleNotificationTheme.putString("setting", "pref_spec_theme_banner");
		setThemePreference("pref_spec_theme_banner", bundleNotificationTheme);

		Bundle bundleAlertTheme = new Bundle();
		bundleAlertTheme.putString("package", packageName);
		bundleAlertTheme.putInt("theme_resource", ArrayIds.theme_values);
		bundleAlertTheme.putInt("theme_names_resource", ArrayIds.theme_names);
		bundleAlertTheme.putString("type", "alert");
		bundleAlertTheme.putString("title", getString(StringIds.alert_theme_title));
		bundleAlertTheme.putString("setting", "pref_spec_theme_alert");
		setThemePreference("pref_spec_theme_alert", bundleAlertTheme);

		addDefaultEntry("pref_spec_theme_accent");
		bindListPreference(packageName, "pref_spec_theme_accent");

		bindCheckBox(packageName, "pref_spec_theme_custom_color");

		// A colour picker listener is attached only when the key is reported available and is
		// actually found in the loaded hierarchy.
		if (isPreferenceAvailable("pref_spec_theme_custom_color_code")) {
			Preference backgroundColor = findPreference("pref_spec_theme_custom_color_code");
			if (backgroundColor != null) {
				backgroundColor
						.setOnPreferenceClickListener(new BackgroundColorPreferenceClickListener(
								this));
			}
		}

		if (isPreferenceAvailable("pref_spec_theme_custom_color_text")) {
			Preference textColor = findPreference("pref_spec_theme_custom_color_text");
			if (textColor != null) {
				textColor
						.setOnPreferenceClickListener(new TextColorPreferenceClickListener(
								this));
			}
		}

		// use specific notification sound
		bindIntListPreference(packageName, "pref_spec_sound_notification");
		bindRingtonePreferenceWithPrefix(packageName,
				"pref_spec_sound_ringtone_uri");

		Preference reset_ringtone = findPreference("pref_spec_sound_ringtone_reset");
		Preference ringtone_uri = findPreference("pref_spec_sound_ringtone_uri");
		// The reset listener is given the ringtone preference itself, so it is attached only when
		// both preferences exist.
		if (reset_ringtone != null && ringtone_uri != null) {

			reset_ringtone
					.setOnPreferenceClickListener(new RingtoneResetClickListener(
							this, ringtone_uri));
		}

		// use specific vibration settings
		bindIntListPreference(packageName, "pref_spec_sound_vibrate_notification");
		addDefaultEntry("pref_spec_sound_vibrate_pattern");
		bindListPreference(packageName, "pref_spec_sound_vibrate_pattern");

		addDefaultEntry("pref_spec_display_privacy");
		bindListPreference(packageName, "pref_spec_display_privacy");
		
		bindCheckBox(packageName, "pref_spec_display_email");
		bindListPreference(packageName, "pref_spec_display_group");
		bindListPreference(packageName, "pref_spec_display_multiple");

		// The timeout list gets "-1" as its default value rather than "default".
		addUnsetEntry("pref_spec_banner_timeout");
		bindListPreference(packageName, "pref_spec_banner_timeout");

		// Integer wake screen
		bindIntListPreference(packageName, "pref_spec_display_wake_screen");

		bindCheckBox(packageName, "pref_spec_reminders");

		// Filter option
		EditTextPreference filter = (EditTextPreference) this
				.findPreference("pref_spec_filter");
		if (filter != null) {
			filter.setDialogMessage(appContext.getString(StringIds.filter_message));
			// The filter text is read from this source's stored string. It becomes the summary
			// only when non-empty, so a blank filter keeps the XML summary.
			String text = PreferenceUtils.getSourceStringByName(appContext, packageName,
					"pref_spec_filter");
			filter.setText(text);
			if (!TextUtils.isEmpty(text)) {
				filter.setSummary(filter.getText());
			}
			filter.setOnPreferenceChangeListener(new FilterChangeListener(this));
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only show enable box on Ice Cream Sandwich or higher versions
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getMenuInflater().inflate(MenuIds.specific_enabled, menu);
			// Add a on item selected listener
			Switch enabledSwitch = (Switch) menu.getItem(0).getActionView();
			// The switch is set from the stored "pref_spec_enabled" flag before its listener is
			// attached, so this initial setChecked does not reach SpecificEnabledListener.
			if (PreferenceUtils.getSourceBooleanByName(appContext, packageName,
					"pref_spec_enabled")) {
				enabledSwitch.setChecked(true);
			} else {
				enabledSwitch.setChecked(false);
			}
			enabledSwitch.setOnCheckedChangeListener(new SpecificEnabledListener(this));
		}
		// Returns true on every version, so below API 14 the menu is shown but left empty.
		return true;
	}
}
