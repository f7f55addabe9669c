/*
 * A long press vibrates, replaces any running long-press timer with a fresh one and returns true,
 * which consumes the event so no click follows it.
 */
package com.tallatix.alert;

import android.view.View;

final class LongPressListener implements View.OnLongClickListener {
	final AlertActivity activity;

	LongPressListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		activity.getController().vibrateForAction(3);
		if (activity.helper != null)
			activity.helper.cancel();
		activity.helper = new LongPressTimer(this);
		activity.helper.start();
		return true;
	}
}
