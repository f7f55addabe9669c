/*
 * Orders app entries by their label (getFirst), ignoring case, so the list of launchable apps
 * reads alphabetically.
 */
package com.tallatix.preference;

import com.tallatix.model.TextPair;

import java.util.Comparator;

final class AppLabelComparator implements Comparator<TextPair>
{
	final LoadAppsTask task;
	
	AppLabelComparator(final LoadAppsTask task)
	{
		this.task = task;
	}

	@Override
	public final int compare(final TextPair object1, final TextPair object2)
	{
		// Lowercasing puts "apple" before "Banana", where a plain compareTo would put "Banana"
		// first because 'B' (66) sorts below 'a' (97); labels that differ only in case compare as
		// 0.
		return object1.getFirst().toLowerCase().compareTo(object2.getFirst().toLowerCase());
	}
}
