/*
 * Writes a checkbox tap in a shortcut row back to the stored shortcut list. A CheckBox toggles
 * before its click listener runs, so isChecked already holds the new state and chooses between
 * addShortcut and removeShortcut for the row's package. The adapter then rebinds from the updated
 * preference.
 */
package com.tallatix.preference;

import android.view.View;
import android.widget.CheckBox;

import com.tallatix.model.TextPair;

final class ShortcutCheckListener implements View.OnClickListener
{
	final ShortcutAdapter adapter;
	private final CheckBox checkBox;
	private final TextPair shortcut;
	
	ShortcutCheckListener(final ShortcutAdapter adapter, final CheckBox checkBox, final TextPair shortcut)
	{
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.shortcut = shortcut;
	}

	@Override
	public final void onClick(final View v)
	{
		if (checkBox.isChecked())
		{
			ShortcutAdapter.addShortcut(adapter.context, shortcut.getSecond());
		}
		else
		{
			ShortcutAdapter.removeShortcut(adapter.context, shortcut.getSecond());
		}
		adapter.notifyDataSetChanged();
	}
}
