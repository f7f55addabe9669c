/*
 * Wraps Android's CountDownTimer with a fixed one-second tick interval, ignores the ticks and
 * forwards the finish callback to onTimeout.
 */
package com.tallatix.util;

import android.os.CountDownTimer;

public abstract class CallbackCountDownTimer extends CountDownTimer {
    public CallbackCountDownTimer(long time) {
        super(time, 1000);
    }

    protected abstract void onTimeout();

    @Override
    public void onFinish() {
        onTimeout();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
