/*
 * Handles Retry on the license dialog. It starts a new check, shows a progress dialog, and
 * registers two pending threads: one dismisses the dialog on success, the other dismisses it and
 * reopens the license dialog.
 */
package com.tallatix.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tallatix.StringIds;

final class RetryClickListener implements DialogInterface.OnClickListener {
  private final Activity activity;

  RetryClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    LicenseChecker.checkLicense(this.activity);
    // The dialog has an empty title, is indeterminate and is cancelable, so the user can dismiss
    // it before the check finishes.
    ProgressDialog progressDialog = ProgressDialog.show((Context) this.activity,
        "",
        this.activity.getResources().getString(StringIds.licenseCheckProgress),
        true,
        true);

    progressDialog.show();

    LicenseChecker.setOnLicensedThread(new Thread(new DismissProgressTask(this, progressDialog)));

    LicenseChecker.setOnNotLicensedThread(new Thread(new CheckLicenseTask(this, progressDialog, this.activity)));
  }
}
