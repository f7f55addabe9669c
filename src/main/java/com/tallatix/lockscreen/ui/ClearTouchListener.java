/*
 * Starts a swipe on the clear lockscreen view when a touch goes down and the unlock preference is
 * "iphone"; any other preference or action returns false, leaving the event to other handlers.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tallatix.PreferenceUtils;

final class ClearTouchListener implements View.OnTouchListener {
	final LockscreenClearView view;
	private final Context context;

	ClearTouchListener(LockscreenClearView clearView, Context pContext) {
		view = clearView;
		context = pContext;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		if (!PreferenceUtils.getString(context, "pref_lockscreen_unlock").equals("iphone")) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return LockscreenClearView.startSwipe(this.view, v);
		}
		return false;
	}
}
