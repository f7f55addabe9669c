/*
 * Screen-off task queued by the glow pad's unlock target; it re-enables the keyguard only when the
 * keyguard is not locked at that moment.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;

import com.tallatix.system.KeyguardHelper;

final class JBUnlockRunnable implements Runnable {
    final GlowPadTriggerListener listener;
    private final Context context;

    JBUnlockRunnable(GlowPadTriggerListener glowPadTriggerListener, Context pContext) {
        listener = glowPadTriggerListener;
        context = pContext;
    }

    @Override
    public final void run() {
        if (!KeyguardHelper.isKeyguardLocked(context)) {
            KeyguardHelper.reenableKeyguard();
        }
    }
}
