package com.tallatix.lockscreen;

/**
 * Passes panel visibility events on to static handlers on the activity.
 */
final class PanelCallbackForwarder implements PanelListener {
    final LockscreenActivity activity;

    PanelCallbackForwarder(LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    @Override // com.tallatix.lockscreen.PanelListener
    public final void onPanelHidden() {
        // The activity is passed in because the handlers are static.
        this.activity.animateTargetIn();
    }

    @Override // com.tallatix.lockscreen.PanelListener
    public final void onPanelShown() {
        this.activity.animateTargetOut();
    }
}
