/*
 * Ignores the outcome when no helper exists or result.b() is true; otherwise it calls purchase.b()
 * and sets isPro when purchase.a() equals "pro".
 */
package com.tallatix.billing;

import com.android.b.a.l;
import com.android.b.a.n;

final class PurchaseListener implements com.android.b.a.i {
  @Override
  public final void a(l result, n purchase) {
    String msg = "Purchase finished: " + result + ", purchase: "
        + purchase;
    if (BillingManager.helper == null)
      return;

    if (result.b()) {
      String error = "Error purchasing: " + result;
      return;
    }

    purchase.b();
    if (purchase.a().equals("pro")) {
      BillingManager.isPro = true;
    }
  }
}
