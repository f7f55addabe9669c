/*
 * Runnable set as the not-licensed action by RetryClickListener: it dismisses the progress dialog,
 * then shows the license dialog again so the user is back at the Retry or Exit choice.
 */
package com.tallatix.billing;

import android.app.Activity;
import android.app.ProgressDialog;

final class CheckLicenseTask implements Runnable {
  final RetryClickListener retryListener;

  private final ProgressDialog dialog;
  private final Activity activity;

  CheckLicenseTask(RetryClickListener retryListener, ProgressDialog dialog, Activity activity) {
    this.retryListener = retryListener;
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void run() {
    dialog.dismiss();
    LicenseChecker.showLicenseDialog(this.activity);
  }
}
