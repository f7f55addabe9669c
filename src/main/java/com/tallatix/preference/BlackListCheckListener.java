/*
 * Writes a checkbox change to the blacklist: a checked box adds the row's package name, an
 * unchecked one removes it, and the grid is redrawn. The box has already toggled when onClick
 * runs, so isChecked gives the new state.
 */
package com.tallatix.preference;

import android.view.View;
import android.widget.CheckBox;

import com.tallatix.model.TextPair;

final class BlackListCheckListener implements View.OnClickListener {
	BlackListCheckListener(BlackListAdapter blackListAdapter,
                                 CheckBox checkBox,
                                 TextPair textPair) {
		this.adapter = blackListAdapter;
		this.checkBox = checkBox;
		this.app = textPair;
	}

	final BlackListAdapter adapter;
	private final CheckBox checkBox;
	private final TextPair app;

	@Override
	public final void onClick(View v) {
		if (this.checkBox.isChecked()) {
			adapter.addToBlackList(adapter.context, this.app.getSecond());
		} else {
			adapter.removeFromBlackList(adapter.context, this.app.getSecond());
		}
		adapter.notifyDataSetChanged();
	}
}
