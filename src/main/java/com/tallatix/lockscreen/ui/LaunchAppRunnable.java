/*
 * Starts the stored intent with the stored context when run; AppItemClickListener builds it with
 * the application context and a package's launch intent, and passes it, wrapped in a thread, to
 * setDestroyTask.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.content.Intent;

/**
 * LaunchAppRunnable starts the activity.
 */
final class LaunchAppRunnable implements Runnable {

    private final Context context;
    private final Intent intent;
    final AppItemClickListener itemClickListener;

    LaunchAppRunnable(AppItemClickListener appItemClickListener, Context context, Intent intent) {
        itemClickListener = appItemClickListener;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }

}
