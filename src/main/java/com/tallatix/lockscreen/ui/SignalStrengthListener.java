package com.tallatix.lockscreen.ui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.widget.ImageView;

/**
 * Listener for signal strength: the icon level follows the strength, from 0 (none) to 4 bars.
 */
final class SignalStrengthListener extends PhoneStateListener {
    final StatusBarView statusBar;
    private final ImageView icon;

    SignalStrengthListener(StatusBarView statusBarView, ImageView signalIcon) {
        statusBar = statusBarView;
        icon = signalIcon;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Levels run 0..10000, as clip drawables read them.
        icon.setImageLevel(signalStrength.getLevel() * 2500);
    }
}
