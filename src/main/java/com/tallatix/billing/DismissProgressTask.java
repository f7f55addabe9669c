/*
 * Runnable set as the licensed action by RetryClickListener; it only dismisses the progress dialog
 * shown while the license check runs.
 */
package com.tallatix.billing;

import android.app.ProgressDialog;

final class DismissProgressTask implements Runnable {
  final RetryClickListener retryListener;

  private final ProgressDialog dialog;

  DismissProgressTask(RetryClickListener retryListener, ProgressDialog dialog) {
    this.retryListener = retryListener;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    dialog.dismiss();
  }
}
