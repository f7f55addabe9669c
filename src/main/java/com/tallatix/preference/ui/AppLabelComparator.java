package com.tallatix.preference.ui;

import com.tallatix.model.TextPair;

import java.util.Comparator;

/**
 * Orders app pairs by label, ignoring case.
 */
final class AppLabelComparator implements Comparator {
    final AppSelectorPreference preference;

    AppLabelComparator(AppSelectorPreference appSelectorPreference) {
        this.preference = appSelectorPreference;
    }

    public final int compare(Object obj, Object obj2) {
        // Lowercasing uses the default locale.
        return ((TextPair) obj).getFirst().toLowerCase().compareTo(
                ((TextPair) obj2).getFirst().toLowerCase());
    }
}
