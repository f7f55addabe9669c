/*
 * On screen-on, starts the glow pad's wave animation only when the unlock style is "jb", the theme
 * is "nexus" and the pad exists; any other broadcast or setting is ignored.
 */
package com.tallatix.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallatix.PreferenceUtils;

final class ScreenOnReceiver extends BroadcastReceiver {
    final JBUnlockView view;

    ScreenOnReceiver(JBUnlockView jbUnlockView) {
        view = jbUnlockView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)
                && PreferenceUtils.getString(context, "pref_lockscreen_unlock").equals("jb")
                && PreferenceUtils.getString(context, "pref_lockscreen_theme").equals("nexus")
                && view.glowPad != null)
            view.glowPad.startWaveAnimation();
    }
}
