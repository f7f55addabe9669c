// Stand-in for the ads size (AdSize, shrunk to com.google.android.gms.ads.d).
package com.google.android.gms.ads;

public class d {
    /** BANNER. */
    public static final d a = new d();

    private d() {
    }
}
