package com.tallatix.lockscreen.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Takes only scrolls that are more vertical than horizontal, so sideways swipes reach the banner
 * pagers inside the scroll view.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final ViewPagerContainerScrollView scrollView;

    GestureListener(ViewPagerContainerScrollView view) {
        scrollView = view;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
