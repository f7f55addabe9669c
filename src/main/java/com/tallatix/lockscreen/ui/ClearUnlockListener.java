/*
 * Runs when a swipe on the clear view completes: it unlocks directly only when the keyguard is not
 * secure, queues a screen-off task that re-enables the keyguard if it is not locked by then, and
 * moves the icon back to the slider's start so the next swipe begins there.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.widget.ImageView;

import com.tallatix.lockscreen.ui.slider.SwipeCallback;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.ScreenStateReceiver;

/**
 * Custom listener for ClearView.
 */
final class ClearUnlockListener implements SwipeCallback {

    private final Context context;
    private final ImageView icon;
    final LockscreenClearView view;

    ClearUnlockListener(LockscreenClearView clearView, Context pContext, ImageView iconView) {
        view = clearView;
        context = pContext;
        icon = iconView;
    }

    @Override
    public final void perform() {
        if (!KeyguardHelper.isKeyguardSecure(context))
            KeyguardHelper.unlock(context);
        ScreenStateReceiver.addScreenOffTask(new Thread(new ClearUnlockRunnable(this, context)));
        if (view.listener != null) {
            ClearViewCallback callback = view.listener;
        }
        icon.setX(view.slider.getStartX());
    }

}
