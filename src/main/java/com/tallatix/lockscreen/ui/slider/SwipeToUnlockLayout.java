package com.tallatix.lockscreen.ui.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;

/**
 * Bar that holds the slider handle and hands its touch events to the SlideController once a drag
 * has begun on the handle.
 */
public class SwipeToUnlockLayout extends AbsoluteLayout {
    private SlideController controller;

    public SwipeToUnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setController(SlideController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return controller != null && controller.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return controller != null && controller.onTouchEvent(ev);
    }
}
