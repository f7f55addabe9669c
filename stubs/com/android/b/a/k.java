// Stand-in for the in-app billing helper's inventory-query listener (shrunk to com.android.b.a.k).
package com.android.b.a;

public interface k {
    /** onQueryInventoryFinished(result, inventory). */
    void a(l result, m inventory);
}
