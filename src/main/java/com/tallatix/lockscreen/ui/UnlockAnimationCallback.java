/*
 * Declares one no-argument callback, onComplete, for implementers to supply.
 */
package com.tallatix.lockscreen.ui;

public interface UnlockAnimationCallback {
    public void onComplete();
}
