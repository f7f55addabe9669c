// Stand-in for the in-app billing helper's purchase-finished listener (shrunk to com.android.b.a.i).
package com.android.b.a;

public interface i {
    /** onIabPurchaseFinished(result, purchase); purchase is null when the purchase failed. */
    void a(l result, n purchase);
}
