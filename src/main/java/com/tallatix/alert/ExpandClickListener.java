package com.tallatix.alert;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Passes the click to the activity's removal animation with the activity's context.
 */
final class ExpandClickListener implements View.OnClickListener {
	private final AlertItem item;
	private final RelativeLayout layout;
	final AlertActivity activity;

	ExpandClickListener(AlertActivity activity, RelativeLayout layout,
			AlertItem item) {
		this.activity = activity;
		this.layout = layout;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		activity.animateRemoval(activity.context, layout, item);
	}
}
