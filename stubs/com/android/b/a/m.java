// Stand-in for the in-app billing helper's inventory (Inventory, shrunk to com.android.b.a.m).
package com.android.b.a;

import java.util.HashMap;
import java.util.Map;

public class m {
    private final Map<String, n> purchases = new HashMap<String, n>();

    void add(n purchase) {
        purchases.put(purchase.a(), purchase);
    }

    /** getPurchase(sku): null when the item is not owned. */
    public n a(String sku) {
        return purchases.get(sku);
    }
}
