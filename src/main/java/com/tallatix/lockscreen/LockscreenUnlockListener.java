/*
 * Forwards an unlock view's completion callback to the lockscreen activity's unlock().
 */
package com.tallatix.lockscreen;

import com.tallatix.lockscreen.ui.UnlockAnimationCallback;

final class LockscreenUnlockListener implements UnlockAnimationCallback {

    final LockscreenActivity activity;

    LockscreenUnlockListener(final LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    /**
     * Called when the unlock view reports an unlock
     */
    @Override
    public final void onComplete() {
        // unlock() calls run() on a new Thread, so finishing happens on the calling thread.
        activity.unlock();
    }
}
