/*
 * Runs on the Timer's own thread each period and posts the refresh runnable to the activity's UI
 * thread, because views may only be updated there.
 */
package com.tallatix.lockscreen;

import java.util.TimerTask;

final class ClockTimerTask extends TimerTask {
    final LockscreenHelper owner;
    private final Runnable refreshRunnable;

    ClockTimerTask(LockscreenHelper lockscreenHelper, Runnable runnable) {
        this.owner = lockscreenHelper;
        this.refreshRunnable = runnable;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.owner.activity.runOnUiThread(this.refreshRunnable);
    }
}
