package com.tallatix.billing;

import com.android.b.a.l;

final class SetupListener implements com.android.b.a.j {
  // Callback for when setup process finishes.
  @Override
  public final void a(l result) {
    if (!result.a()) {
      // Oh noes, there was a problem.
      String error = "Problem setting up in-app billing: " + result;
      return;
    }

    if (BillingManager.helper == null)
      return;

    try {
      BillingManager.helper.a(BillingManager.inventoryListener);
    } catch (IllegalStateException e) {
      // ignored
    }
  }
}
