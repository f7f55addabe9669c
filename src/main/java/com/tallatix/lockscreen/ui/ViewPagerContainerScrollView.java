package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectScrollView;

/**
 * ViewPagerContainerScrollView, intercepts touch events only when the
 * gesture detector handles them as well.
 */
public class ViewPagerContainerScrollView extends EdgeEffectScrollView {

    private GestureDetector gestureDetector;

    public ViewPagerContainerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setEdgeEffectColor is inherited from EdgeEffectScrollView and gets a white color here.
        setEdgeEffectColor(Color.parseColor("#FFFFFF"));
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        setMeasureAllChildren(true);
    }

    /**
     * Intercept only when the scroll view wants to and the gesture detector also takes the event,
     * so other gestures reach the child pager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

}
