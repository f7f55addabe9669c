/*
 * Shows or hides the wifi icon on each broadcast the receiver gets. The state is asked of
 * ConnectivityManager at that moment, not read from the broadcast's extras, so any broadcast it is
 * registered for brings the icon up to date.
 */
package com.tallatix.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

/**
 * Receiver for connectivity changes: the wifi icon shows only while wifi is connected.
 */
final class WifiStateReceiver extends BroadcastReceiver {
    final StatusBarView statusBar;
    private final ImageView icon;

    WifiStateReceiver(StatusBarView statusBarView, ImageView wifiIcon) {
        statusBar = statusBarView;
        icon = wifiIcon;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device has no wifi; the icon is then gone, just as
        // it is while wifi is disconnected or still connecting.
        icon.setVisibility(wifi != null && wifi.isConnected() ? View.VISIBLE : View.GONE);
    }
}
