// Stand-in for the ads request builder (AdRequest.Builder, shrunk to com.google.android.gms.ads.c).
package com.google.android.gms.ads;

public class c {
    /** addTestDevice: no ad is requested, so the device is not recorded. */
    public c a(String deviceId) {
        return this;
    }

    /** build. */
    public b a() {
        return new b();
    }
}
