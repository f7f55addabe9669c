package com.tallatix.lockscreen.ui.slider;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the slider handle along its bar. Released at the end of the bar, the swipe callback runs;
 * released earlier, the handle springs back to its start.
 */
public class SlideController {
    private final SwipeCallback callback;
    private SwipeToUnlockLayout layout;
    private View handle;
    private boolean hapticEnabled;
    private float downX;
    private float startX;

    public SlideController(Context context, SwipeCallback callback) {
        this.callback = callback;
    }

    public final void attachLayout(SwipeToUnlockLayout layout) {
        this.layout = layout;
    }

    public final void setHapticEnabled(boolean hapticEnabled) {
        this.hapticEnabled = hapticEnabled;
    }

    // The handle's resting x: its left edge in the bar
    public final float getStartX() {
        return startX;
    }

    public final void beginDrag(View dragged, SwipeToUnlockLayout layout, Object info) {
        this.handle = dragged;
        this.layout = layout;
        startX = dragged.getLeft();
        if (hapticEnabled) {
            dragged.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down event reaches the bar before the handle starts the drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return handle != null && onTouchEvent(ev);
    }

    final boolean onTouchEvent(MotionEvent ev) {
        if (handle == null) {
            return false;
        }
        float endX = layout.getWidth() - layout.getPaddingRight() - handle.getWidth();
        float x = Math.max(startX, Math.min(endX, startX + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handle.setX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View released = handle;
                handle = null;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && x >= endX) {
                    callback.perform();
                } else {
                    released.animate().x(startX).setDuration(250L);
                    // Settles the handle's layout once the spring-back has ended.
                    new SwipeLayoutUpdateTask(layout, released,
                            (SwipeToUnlockLayout.LayoutParams) released.getLayoutParams()).start();
                }
                break;
        }
        return true;
    }
}
