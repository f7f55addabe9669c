package com.tallatix.alert;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The SMS action button opens the reply binding for this item rather than removing it.
 */
final class DismissClickListener implements View.OnClickListener {
	private final AlertItem item;
	private final RelativeLayout layout;
	final AlertActivity activity;

	DismissClickListener(AlertActivity activity, AlertItem item,
			RelativeLayout layout) {
		this.activity = activity;
		this.item = item;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		activity.bindReply(item, layout);
	}
}
