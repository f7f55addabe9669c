// Stand-in for the analytics tracker (EasyTracker, shrunk to com.google.analytics.tracking.android.p): tracks nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class p {
    private static p instance;

    /** getInstance. */
    public static p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** activityStart: nothing is sent. */
    public void a(Activity activity) {
    }

    /** activityStop: nothing is sent. */
    public void a() {
    }
}
