package com.tallatix.lockscreen;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tallatix.CoreTests;
import com.tallatix.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers shared by the lockscreen tests. */
final class LockTests {

    /** A fresh lockscreen, without the first-display welcome banner unless asked for. */
    static ActivityController<LockscreenActivity> start(boolean welcome) {
        LockscreenActivity.instance = null;
        PreferenceUtils.putBoolean(CoreTests.reset(), "pref_flag_first_lockscreen_display", !welcome);
        ActivityController<LockscreenActivity> controller = Robolectric.buildActivity(LockscreenActivity.class).setup();
        CoreTests.idle(100);
        return controller;
    }

    /** A finger drag across the view from one x to another at mid height, then the settling. */
    static void swipe(View view, float fromX, float toX) {
        drag(view, fromX, view.getHeight() / 2f, toX, view.getHeight() / 2f);
        CoreTests.idle(1000);
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
