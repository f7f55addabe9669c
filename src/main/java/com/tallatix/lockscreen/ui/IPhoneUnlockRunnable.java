package com.tallatix.lockscreen.ui;

import android.content.Context;

import com.tallatix.system.KeyguardHelper;

/**
 * Screen off task that re-enables the keyguard when it is not locked.
 */
final class IPhoneUnlockRunnable implements Runnable {
    final IPhoneSliderListener listener;
    private final Context context;

    IPhoneUnlockRunnable(IPhoneSliderListener iPhoneSliderListener, Context pContext) {
        listener = iPhoneSliderListener;
        context = pContext;
    }

    /**
     * Turns the keyguard back on after screen off, unless it is already locked.
     */
    @Override
    public final void run() {
        if (!KeyguardHelper.isKeyguardLocked(context)) {
            KeyguardHelper.reenableKeyguard();
        }
    }
}
