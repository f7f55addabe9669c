package com.tallatix.lockscreen;

/**
 * Passes panel visibility events on to the activity's target animations.
 */
final class PanelCallbackForwarder implements PanelListener {
    final LockscreenActivity activity;

    PanelCallbackForwarder(LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    @Override // com.tallatix.lockscreen.PanelListener
    public final void onPanelHidden() {
        this.activity.animateTargetIn();
    }

    @Override // com.tallatix.lockscreen.PanelListener
    public final void onPanelShown() {
        this.activity.animateTargetOut();
    }
}
