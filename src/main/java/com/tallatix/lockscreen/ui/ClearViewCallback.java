package com.tallatix.lockscreen.ui;

/**
 * Empty callback interface of the clear lockscreen view.
 *
 */
public interface ClearViewCallback {
}
