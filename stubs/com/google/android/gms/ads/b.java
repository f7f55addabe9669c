// Stand-in for the ads request (AdRequest, unnamed in the code; built by com.google.android.gms.ads.c).
package com.google.android.gms.ads;

public class b {
    b() {
    }
}
