package com.tallatix.lockscreen.ui;

/**
 * Unlock callback interface, notified by the unlock views.
 *
 */
public interface UnlockCallback {
    /**
     * Called by the unlock views when the user has unlocked.
     */
    public void onUnlock();
}
