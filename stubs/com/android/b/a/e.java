// Stand-in for the in-app billing helper (IabHelper, shrunk to com.android.b.a.e): no store here, so the app stays unpaid.
/*
 * Setup succeeds, the inventory holds no purchase and a purchase fails, so nothing is ever owned.
 * The one exception is proOwnedForTests: only test code may set it (no production code does), and
 * then the store owns the "pro" item and a purchase completes.
 */
package com.android.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class e {
    /** Test-only switch: when true the store reports the "pro" item as owned. Never set outside tests. */
    public static boolean proOwnedForTests = false;

    private boolean setupDone;

    public e(Context context, String publicKey) {
    }

    /** startSetup: there is no billing service to bind to, so setup is done at once. */
    public void a(j listener) {
        setupDone = true;
        listener.a(new l(l.OK, "Setup successful."));
    }

    /** queryInventoryAsync. */
    public void a(k listener) {
        checkSetupDone("queryInventory");
        m inventory = new m();
        if (proOwnedForTests) {
            inventory.add(new n("pro", "inapp", ""));
        }
        listener.a(new l(l.OK, "Inventory refresh successful."), inventory);
    }

    /** launchPurchaseFlow: without a store the purchase fails at once, unless a test owns "pro". */
    public void a(Activity activity, String sku, String itemType, i listener, String payload) {
        checkSetupDone("launchPurchaseFlow");
        if (proOwnedForTests) {
            listener.a(new l(l.OK, "Success"), new n(sku, itemType, payload));
        } else {
            listener.a(new l(l.BILLING_UNAVAILABLE, "Billing unavailable: no store on this device"), null);
        }
    }

    /** handleActivityResult: this helper never starts an activity, so no result is its own. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform " + operation);
        }
    }
}
