/*
 * Declares a single no-argument action that callers run through perform.
 */
package com.tallatix.lockscreen.ui.slider;

public interface SwipeCallback {
    public void perform();
}
