/*
 * Builds the advanced settings screen. It binds the banner, display, lockscreen and service
 * preferences, links the sub-screens, and keeps the Pebble entries in step with whether the Pebble
 * app is installed. The Pebble section is set once in onCreate. On API 14 and later, a receiver
 * for Pebble connect and disconnect broadcasts is registered there and unregistered in onDestroy,
 * and the pebbleReceiver field keeps those two calls paired.
 */
package com.tallatix.preference;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.pebble.PebbleConnectionReceiver;
import com.tallatix.pebble.PebbleHelper;
import com.tallatix.system.AppIcons;

public class AdvancedPreferenceActivity extends EnhancedPreferenceActivity {

    /**
     * Stays null below API 14, and onDestroy relies on that to decide whether there is anything to
     * unregister.
     */
    private PebbleConnectionReceiver pebbleReceiver;

    /**
     * Puts the Pebble info entry in one of three states. If the app is installed, it gets a title
     * and a version summary, and the send and exclude options are bound and enabled. If the app is
     * missing, or the API is below 14, the summary is empty and both options are disabled. The
     * method is package-private, so other classes in this package can call it again.
     */
    final void updatePebblePreferences() {
        final Preference pebbleInfo = findPreference("pref_pebble_info");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            if (PebbleHelper.isPebbleAppInstalled(this)) {
                // Pebble app installed
                pebbleInfo.setTitle(getString(StringIds.pebbleInfoTitle));
                pebbleInfo.setSummary(PebbleHelper.getPebbleAppVersion(this));
                bindCheckBoxDefault("pref_pebble_send");
                bindCheckBoxDefault("pref_pebble_exclude");
                findPreference("pref_pebble_send").setEnabled(true);
                findPreference("pref_pebble_exclude").setEnabled(true);
            } else {
                // Pebble app not installed
                pebbleInfo.setTitle(getString(StringIds.pebbleNotInstalledTitle));
                pebbleInfo.setSummary("");
                findPreference("pref_pebble_send").setEnabled(false);
                findPreference("pref_pebble_exclude").setEnabled(false);
            }

        } else {
            // Pebble not supported on api < 14
            pebbleInfo.setTitle(getString(StringIds.pebbleUnsupportedTitle));
            pebbleInfo.setSummary("");
            findPreference("pref_pebble_send").setEnabled(false);
            findPreference("pref_pebble_exclude").setEnabled(false);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getText(StringIds.advancedTitle));
        loadPreferences(XmlIds.advanced);

        bindCheckBoxDefault("pref_icon_hide");
        bindCheckBoxDefault("pref_icon_hide_small");
        bindListPreferenceDefault("pref_banner_swipe_left");
        bindListPreferenceDefault("pref_banner_swipe_right");
        bindListPreferenceDefault("pref_banner_display_mode");
        bindCheckBoxDefault("pref_banner_block_click");
        bindCheckBoxDefault("pref_banner_allow_click_on_lockscreen");
        bindCheckBoxDefault("pref_banner_no_timeout_when_locked");
        bindListPreferenceDefault("pref_banner_animation");
        bindPercentPreference("pref_banner_alpha");

        bindCheckBoxDefault("pref_display_locked_only");
        bindCheckBoxDefault("pref_display_app_not_in_foreground");
        setActivityLink("pref_display_black_list", BlackListActivity.class);
        setActivityLink("pref_display_shortcut_list", ShortcutListActivity.class);

        setActivityLink("pref_display_quiet_time", QuietTimePreferenceActivity.class);

        // The click and change listeners are attached only when isPreferenceAvailable reports the
        // key; otherwise the entry is left untouched.
        if (isPreferenceAvailable("pref_display_proximity_sensor")) {
            final CheckBoxPreference proximityPreference = (CheckBoxPreference) findPreference("pref_display_proximity_sensor");
            proximityPreference.setOnPreferenceClickListener(new ProximityDisclaimerListener(this));
            proximityPreference.setOnPreferenceChangeListener(new ProximitySensorToggleListener(this));
        }

        bindCheckBoxDefault("pref_lockscreen_widget_panel");
        bindCheckBoxDefault("pref_lockscreen_shortcut_panel");

        bindCheckBoxDefault("pref_display_ignore_api");

        // Runs after the XML is loaded and the general bindings are done, since it looks up and
        // binds the Pebble keys.
        updatePebblePreferences();

        // When the check fails, the talkback entry is removed from its parent group, and the null
        // check lets this pass if the XML lacks the entry.
        if (AppIcons.isSamsungSmtInstalled(this)) {
            setActivityLink("pref_service_talkback_fix", TalkbackFixPreferenceActivity.class);
        } else {
            final Preference talkbackPreference = findPreference("pref_service_talkback_fix");
            if (talkbackPreference != null) {
                getParentGroup(talkbackPreference).removePreference(talkbackPreference);
            }
        }

        setActivityLink("pref_service_backup", BackupPreferenceActivity.class);

        // Pebble connection updates
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The receiver is created and registered only on API 14 and later, matching the API
            // gate in updatePebblePreferences.
            pebbleReceiver = new AdvancedPebbleListener(this);

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.getpebble.action.PEBBLE_CONNECTED");
            intentFilter.addAction("com.getpebble.action.PEBBLE_DISCONNECTED");
            registerReceiver(pebbleReceiver, intentFilter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so this only runs when one
        // was created.
        if (pebbleReceiver != null) {
            unregisterReceiver(pebbleReceiver);
        }
    }
}
