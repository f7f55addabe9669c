/*
 * Filters the shortcut grid with the same query on every text change and on submit, through
 * ShortcutAdapter.filterItems; returning true tells the SearchView the event is handled.
 */
package com.tallatix.preference;

import android.widget.SearchView;

final class ShortcutSearchListener implements SearchView.OnQueryTextListener
{
	final ShortcutListActivity activity;
	
	ShortcutSearchListener(final ShortcutListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextChange(final String query)
	{
        activity.adapter.filterItems(query);
		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(final String query)
	{
        activity.adapter.filterItems(query);
		return true;
	}
}
