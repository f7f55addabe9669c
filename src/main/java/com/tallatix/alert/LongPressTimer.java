/*
 * Timer started by a long press; when it times out it calls the activity's closeAll with the
 * activity's context.
 */
package com.tallatix.alert;

import com.tallatix.util.CallbackCountDownTimer;

final class LongPressTimer extends CallbackCountDownTimer {
	final LongPressListener listener;

	LongPressTimer(LongPressListener longPressListener) {
		super(0);
		this.listener = longPressListener;
	}

	@Override
	protected final void onTimeout() {
		listener.activity.closeAll(listener.activity.context);
	}
}
