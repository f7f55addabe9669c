package com.tallatix.preference;

import com.tallatix.model.TextPair;

import java.util.Comparator;

/**
 * Orders apps by label ignoring case, e.g. "apple" sorts before "Bank".
 */
final class AppLabelComparator implements Comparator<TextPair>
{
	final LoadAppsTask adapter;
	
	AppLabelComparator(final LoadAppsTask adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final int compare(final TextPair object1, final TextPair object2)
	{
		return object1.getFirst().toLowerCase().compareTo(object2.getFirst().toLowerCase());
	}
}
