/*
 * Panel hide and show callbacks, which PanelCallbackForwarder turns into target animations.
 */
package com.tallatix.lockscreen;

public interface PanelListener {
    void onPanelHidden();

    void onPanelShown();
}
