/*
 * Same ordering for the active apps: first texts are compared lowercased, so "Mail" and "mail" tie
 * and "Zoom" follows both.
 */
package com.tallatix;

import com.tallatix.model.TextPair;

import java.util.Comparator;

final class EnabledAppComparator implements Comparator 
{

    final AppListLoadTask task;

	EnabledAppComparator(AppListLoadTask appListLoadTask)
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
