/*
 * Receives the inventory query result and updates BillingManager. On failure it schedules a
 * delayed retry while retries remain; on success it sets isPro by whether a "pro" entry exists and
 * marks the inventory as checked.
 */
package com.tallatix.billing;

import com.android.b.a.l;
import com.android.b.a.m;
import com.android.b.a.n;

final class InventoryListener implements com.android.b.a.k {
  @Override
  public final void a(l result, m inventory) {
    // Results that arrive when no helper exists are ignored.
    if (BillingManager.helper == null)
      return;

    if (result.b()) {
      String error = "Failed to query inventory: " + result;
      if (BillingManager.setupRetries > 0) {
        new InventoryRetryTask().start();
        BillingManager.setupRetries--;
      }
    } else {
      n proPurchase = inventory.a("pro");
      boolean isPro = false;
      if (proPurchase != null) {
        proPurchase.b();
        isPro = true;
      }
      BillingManager.isPro = isPro;
      new StringBuilder("User is ").append(BillingManager.isPro ? "PRO" : "NOT PRO").toString();
      BillingManager.inventoryChecked = true;
    }
  }
}
