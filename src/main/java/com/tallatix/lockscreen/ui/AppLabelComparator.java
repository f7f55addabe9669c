/*
 * Orders label/package pairs by label ignoring case, so "apple" sorts before "Banana", where a
 * plain compareTo would put the uppercase "B" first.
 */
package com.tallatix.lockscreen.ui;

import com.tallatix.model.TextPair;

import java.util.Comparator;

final class AppLabelComparator implements Comparator {
    final AppLoadTask task;

    AppLabelComparator(AppLoadTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object first, Object second) {
        final TextPair pair1 = (TextPair) first;
        final TextPair pair2 = (TextPair) second;
        return pair1.getFirst().toLowerCase().compareTo(pair2.getFirst().toLowerCase());
    }
}
