/*
 * Resolves the text and accent colours for an entry by stacking preferences: a global theme accent
 * resource, optionally replaced by a global custom colour, then a per-source accent resource, then
 * a per-source custom colour, each later layer overriding the earlier ones when it applies.
 * Entries are mapped to a source name (package name, "sms", "missedcalls" or empty), and
 * PreferenceUtils uses that name to find the per-source settings.
 */
package com.tallatix.util;

import android.content.Context;

import com.tallatix.PreferenceUtils;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationEntry;

public final class ColorResolver {
	public static int getTextColor(Context context, Entry entry) {
		String name;
		if (entry.isNotification())
			name = ((NotificationEntry) entry).getPackageName();
		else if (entry.isSms())
			name = "sms";
		else if (entry.isCall())
			name = "missedcalls";
		else
			name = "";

		String accent = PreferenceUtils.getString(context, "pref_theme_accent");
		boolean custom_check = PreferenceUtils.getBoolean(context,
				"pref_theme_custom_color");
		int textColor = PreferenceUtils.getInt(context,
				"pref_theme_custom_color_text");

		// Colour resources are named by appending the accent value, so accent "blue" looks up
		// notification_textcolor_blue. This global lookup runs even when the custom colour is used
		// in its place.
		int base_col = context.getResources().getColor(ResourceLookup
				.getColorId(context, (new StringBuilder("notification_textcolor_"))
						.append(accent).toString()));
		if (!custom_check)
			textColor = base_col;
		accent = PreferenceUtils.getSourceStringByName(context, name,
				"pref_spec_theme_accent");
		// A per-source accent of "default" keeps the colour chosen above. An accent with no
		// matching colour resource gives id 0 and is skipped, so the earlier colour stays.
		if (!accent.equals("default")) {
			int test_col_id = ResourceLookup.getColorId(context, (new StringBuilder(
					"notification_textcolor_")).append(accent).toString());
			if (test_col_id != 0)
				textColor = context.getResources().getColor(test_col_id);
		}
		custom_check = PreferenceUtils.getSourceBooleanByName(context, name,
				"pref_spec_theme_custom_color");
		// A per-source custom colour overrides every colour chosen above.
		if (custom_check)
			textColor = PreferenceUtils.getSourceIntByName(context, name,
					"pref_spec_theme_custom_color_text");

		return textColor;
	}

	public static int getAccentColor(Context context, String name) {
		String accent = PreferenceUtils.getString(context, "pref_theme_accent");
		boolean custom_check = PreferenceUtils.getBoolean(context,
				"pref_theme_custom_color");
		int accentColor = PreferenceUtils.getInt(context,
				"pref_theme_custom_color_code");

		// The accent resource follows the same naming rule as the text colour, with the prefix
		// notification_accent_.
		int base_col = context.getResources().getColor(ResourceLookup
				.getColorId(context, (new StringBuilder("notification_accent_"))
						.append(accent).toString()));
		if (!custom_check)
			accentColor = base_col;

		accent = PreferenceUtils.getSourceStringByName(context, name,
				"pref_spec_theme_accent");
		if (!accent.equals("default")) {
			int test_col_id = ResourceLookup.getColorId(context, (new StringBuilder(
					"notification_accent_")).append(accent).toString());
			if (test_col_id != 0)
				accentColor = context.getResources().getColor(test_col_id);
		}

		custom_check = PreferenceUtils.getSourceBooleanByName(context, name,
				"pref_spec_theme_custom_color");
		if (custom_check)
			accentColor = PreferenceUtils.getSourceIntByName(context, name,
					"pref_spec_theme_custom_color_code");
		return accentColor;
	}

	/**
	 * Uses the same source-name mapping as getTextColor. Entries of no known type use the empty
	 * name for the per-source lookups.
	 */
	public static int getAccentColorForItem(Context context, Entry item) {
		String name;
		if (item.isNotification())
			name = ((NotificationEntry) item).getPackageName();
		else if (item.isSms())
			name = "sms";
		else if (item.isCall())
			name = "missedcalls";
		else
			name = "";
		return getAccentColor(context, name);
	}
}
