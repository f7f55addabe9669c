/*
 * Decides whether an entry is hidden by its per-source pref_spec_filter setting. The setting is a
 * comma-separated list of words matched, ignoring case, as substrings of the entry's text or
 * title.
 */
package com.tallatix.util;

import android.content.Context;
import android.text.TextUtils;

import com.tallatix.PreferenceUtils;
import com.tallatix.model.Entry;

public final class SpecFilter {
	private static boolean containsAnyFilter(String toCompare, String filters) {
		boolean result;
		result = false;
		if (!TextUtils.isEmpty(toCompare) && !TextUtils.isEmpty(filters)) {
			String[] filter_array = filters.split(",");
			int length = filter_array.length;
			for (int i = 0; i < length; i++) {
				String filter = filter_array[i];
				// Blank filters are skipped, so the list "sale, ,promo" matches "Big SALE today".
				// The loop keeps running after a match, but the result stays true.
				if (!TextUtils.isEmpty(filter.trim())
						&& toCompare.toLowerCase().trim()
								.contains(filter.toLowerCase().trim()))
					result = true;
			}
		}
		return result;
	}

	public static boolean isFiltered(Context context, Entry entry) {
		return containsAnyFilter(entry.getText(), PreferenceUtils
				.getSourceString(context, entry, "pref_spec_filter"))
				|| containsAnyFilter(entry.getTitle(),
						PreferenceUtils.getSourceString(context, entry,
								"pref_spec_filter"));
	}
}
