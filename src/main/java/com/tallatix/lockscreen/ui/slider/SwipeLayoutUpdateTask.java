/*
 * Defers a layout change: the timer base is built with 250, and when onTimeout runs it hands the
 * stored view and params to the layout's updateViewLayout. Starting the timer is left to whoever
 * creates it.
 */
package com.tallatix.lockscreen.ui.slider;

import android.view.View;

import com.tallatix.util.CallbackCountDownTimer;

final class SwipeLayoutUpdateTask extends CallbackCountDownTimer {
    private final SwipeToUnlockLayout.LayoutParams params;
    final SwipeToUnlockLayout layout;
    private final View view;

    SwipeLayoutUpdateTask(final SwipeToUnlockLayout layout, final View view,
                          final SwipeToUnlockLayout.LayoutParams params) {
        super(250L);
        this.layout = layout;
        this.view = view;
        this.params = params;
    }

    @Override
    protected final void onTimeout() {
        layout.updateViewLayout(view, params);
    }
}
