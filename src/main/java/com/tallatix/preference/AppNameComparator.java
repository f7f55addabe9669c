/*
 * Orders app pairs by label, ignoring case, so "camera" sorts before "Clock"; the package name
 * plays no part.
 */
package com.tallatix.preference;

import com.tallatix.model.TextPair;

import java.util.Comparator;

final class AppNameComparator implements Comparator {
	AppNameComparator(AppLoadTask appLoadTask) {
		this.outer = appLoadTask;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		TextPair t1 = (TextPair) arg0;
		TextPair t2 = (TextPair) arg1;
		return t1.getFirst().toLowerCase()
				.compareTo(t2.getFirst().toLowerCase());
	}

	final AppLoadTask outer;
}
