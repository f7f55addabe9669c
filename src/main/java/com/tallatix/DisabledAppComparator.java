/*
 * Orders TextPair items by their first text after lowercasing both, so "apple" sorts before
 * "Banana"; the app list task sorts its inactive apps with it.
 */
package com.tallatix;

import com.tallatix.model.TextPair;

import java.util.Comparator;

final class DisabledAppComparator implements Comparator 
{

    final AppListLoadTask task;

	DisabledAppComparator(AppListLoadTask appListLoadTask)
	{
		task = appListLoadTask;
	}

	@Override
    public final int compare(final Object a, final Object b)
    {
		TextPair textA = (TextPair) a;
		TextPair textB = (TextPair) b;
        return textA.getFirst().toLowerCase().compareTo(textB.getFirst().toLowerCase());
    }
}
