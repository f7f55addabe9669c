/*
 * Orders app pairs by label, ignoring case, so "camera" sorts before "Clock"; the package name
 * plays no part.
 */
package com.tallatix.preference;

import com.tallatix.model.TextPair;

import java.util.Comparator;

final class AppNameComparator implements Comparator {
	AppNameComparator(AppLoadTask appLoadTask) {
		this.task = appLoadTask;
	}

	@Override
	public int compare(Object object1, Object object2) {
		TextPair pair1 = (TextPair) object1;
		TextPair pair2 = (TextPair) object2;
		return pair1.getFirst().toLowerCase()
				.compareTo(pair2.getFirst().toLowerCase());
	}

	final AppLoadTask task;
}
