// Stand-in for the in-app billing helper's setup-finished listener (shrunk to com.android.b.a.j).
package com.android.b.a;

public interface j {
    /** onIabSetupFinished(result). */
    void a(l result);
}
