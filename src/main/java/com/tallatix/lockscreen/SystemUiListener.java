/*
 * Forwards an UnlockCallback's onUnlock to the activity's unlock method. The activity passes
 * itself in, so the callback reaches that particular instance.
 */
package com.tallatix.lockscreen;

import com.tallatix.lockscreen.ui.UnlockCallback;

final class SystemUiListener implements UnlockCallback {
    final LockscreenActivity activity;

    SystemUiListener(LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    @Override // com.tallatix.lockscreen.ui.UnlockCallback
    public final void onUnlock() {
        this.activity.unlock();
    }
}
