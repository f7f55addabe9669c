/*
 * Turns each battery broadcast into three updates on the lockscreen status bar: the battery icon's
 * level, its charging state and the percentage text. The views are looked up in the StatusBarView
 * passed to the constructor.
 */
package com.tallatix.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;

/**
 * Receiver for battery updates: the icon shows the charge as its level, and the percentage text
 * shows when its preference is on.
 */
final class BatteryReceiver extends BroadcastReceiver {
    final StatusBarView statusBar;

    BatteryReceiver(StatusBarView statusBarView) {
        statusBar = statusBarView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A missing level counts as 0 and a missing scale as 100. A scale of 0 or less gives 0%
        // instead of dividing by zero. Integer division truncates, so level 37 with scale 50 gives
        // 74, and level 1 with scale 3 gives 33.
        int percent = scale > 0 ? level * 100 / scale : 0;
        ImageView icon = statusBar.findViewById(ViewIds.statusbar_battery_icon);
        // A status bar layout without the icon or the text view simply skips that update.
        if (icon != null) {
            // Levels run 0..10000, as clip drawables read them.
            icon.setImageLevel(percent * 100);
            // The icon is activated while charging or full, so a state-aware drawable can show a
            // different look in those two states.
            icon.setActivated(status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
        }
        TextView text = statusBar.findViewById(ViewIds.statusbar_battery_text);
        if (text != null) {
            text.setText(percent + "%");
            text.setVisibility(PreferenceUtils.getBoolean(context,
                    "pref_lockscreen_statusbar_icon_battery_percentage") ? View.VISIBLE : View.GONE);
        }
    }
}
