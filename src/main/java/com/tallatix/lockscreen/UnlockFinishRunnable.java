/*
 * Closes the lockscreen by clearing the static instance so getInstance() returns null. It then
 * finishes the activity and picks the exit transition from the unlock-animation preference.
 */
package com.tallatix.lockscreen;

import com.tallatix.AnimIds;
import com.tallatix.PreferenceUtils;

// Runnable to finish the activity and apply the animation
final class UnlockFinishRunnable implements Runnable {
    final LockscreenActivity activity;

    UnlockFinishRunnable(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.instance = null;
        activity.finish();
        String unlockAnim = PreferenceUtils.getString(activity.appContext,
                "pref_lockscreen_unlock_animation");
        // "fade" uses the fade-out animation, "none" turns off both animations, and any other
        // value keeps the default transition.
        if (unlockAnim.equals("fade")) {
            activity.overridePendingTransition(0, AnimIds.unlockFadeOut);
        } else if (unlockAnim.equals("none")) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
