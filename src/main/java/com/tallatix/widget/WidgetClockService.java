/*
 * While this service lives, it keeps a receiver for the system's per-minute time tick registered
 * and mirrors that in a static running flag.
 */
package com.tallatix.widget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class WidgetClockService extends Service {

    private BroadcastReceiver tickReceiver;

    static public boolean isRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        tickReceiver = new ClockTickReceiver(this);
        // Registered in code because ACTION_TIME_TICK reaches only receivers registered at
        // runtime; onDestroy unregisters it from the same context.
        getApplicationContext().registerReceiver(tickReceiver, new IntentFilter(
                Intent.ACTION_TIME_TICK));
        isRunning = true;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        getApplicationContext().unregisterReceiver(tickReceiver);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

}
