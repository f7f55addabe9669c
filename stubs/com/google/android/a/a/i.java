// Stand-in for the licensing library's checker (LicenseChecker, shrunk to com.google.android.a.a.i) with a licence server that always refuses.
/*
 * checkAccess answers "not licensed" (m.b()) on the main thread after the caller returns, as the
 * answer of a server would arrive.
 */
package com.google.android.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    public i(Context context, t policy, String publicKey) {
    }

    /** checkAccess. */
    public void a(final m callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b();
            }
        });
    }
}
