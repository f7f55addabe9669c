/*
 * Begins a swipe on the iPhone unlock view on a down touch, but only while the unlock preference
 * equals "iphone"; otherwise, and for every other action, it returns false so the touch is not
 * consumed.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tallatix.PreferenceUtils;

final class IPhoneTouchListener implements View.OnTouchListener {
    final IPhoneUnlockView view;
    private final Context context;

    IPhoneTouchListener(IPhoneUnlockView phoneUnlockView, Context pContext) {
        view = phoneUnlockView;
        context = pContext;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        if (!PreferenceUtils.getString(context, "pref_lockscreen_unlock").equals("iphone")) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return IPhoneUnlockView.startSwipe(this.view, view);
        }
        return false;
    }
}
