// Stand-in for the in-app billing helper's purchase (Purchase, shrunk to com.android.b.a.n).
package com.android.b.a;

public class n {
    private final String sku;
    private final String itemType;
    private final String developerPayload;

    n(String sku, String itemType, String developerPayload) {
        this.sku = sku;
        this.itemType = itemType;
        this.developerPayload = developerPayload;
    }

    /** getSku. */
    public String a() {
        return sku;
    }

    /** getDeveloperPayload. */
    public String b() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase(" + itemType + "): " + sku;
    }
}
