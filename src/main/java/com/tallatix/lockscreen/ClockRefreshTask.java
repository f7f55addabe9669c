/*
 * Refreshes the shared clock view's time on the UI thread, casting it to the type that matches the
 * clock preference and skipping a null view. The cast relies on the preference being unchanged
 * since addClockView created the view.
 */
package com.tallatix.lockscreen;

import com.tallatix.PreferenceUtils;
import com.tallatix.lockscreen.ui.IOS7ClockView;
import com.tallatix.lockscreen.ui.JBClockView;

final class ClockRefreshTask implements Runnable {
    final LockscreenHelper owner;

    ClockRefreshTask(LockscreenHelper lockscreenHelper) {
        this.owner = lockscreenHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (PreferenceUtils.getString(this.owner.activity, "pref_lockscreen_clock").equals("ios7")) {
            IOS7ClockView iOS7ClockView = (IOS7ClockView) this.owner.clockView;
            if (iOS7ClockView != null) {
                iOS7ClockView.refreshTime();
                return;
            }
            return;
        }
        JBClockView jBClockView = (JBClockView) this.owner.clockView;
        if (jBClockView != null) {
            jBClockView.refreshTime();
        }
    }
}
