/*
 * Passes 30000L to CallbackCountDownTimer; onTimeout hands the shared InventoryListener to the
 * helper again, and an IllegalStateException there is dropped, so no further retry follows.
 */
package com.tallatix.billing;

import com.tallatix.util.CallbackCountDownTimer;

final class InventoryRetryTask extends CallbackCountDownTimer {
  InventoryRetryTask() {
    super(30000L);
  }

  @Override
  protected final void onTimeout() {
    try {
      BillingManager.helper.a(BillingManager.inventoryListener);
    } catch (IllegalStateException e) {
      // ignored
    }
  }
}
