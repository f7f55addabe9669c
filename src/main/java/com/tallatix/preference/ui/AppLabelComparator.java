/*
 * Orders app entries by label, ignoring case, for the app selector list.
 */
package com.tallatix.preference.ui;

import com.tallatix.model.TextPair;

import java.util.Comparator;

final class AppLabelComparator implements Comparator {
    final AppSelectorPreference preference;

    AppLabelComparator(AppSelectorPreference appSelectorPreference) {
        this.preference = appSelectorPreference;
    }

    public final int compare(Object object1, Object object2) {
        // Labels are lowercased before comparing. So "apps" sorts before "Maps", although raw 'M'
        // would come before 'a'.
        return ((TextPair) object1).getFirst().toLowerCase().compareTo(
                ((TextPair) object2).getFirst().toLowerCase());
    }
}
