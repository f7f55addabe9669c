/*
 * Handles the Exit button of the license dialog by dismissing that dialog and finishing the
 * activity that showed it, leaving the screen instead of rechecking the license.
 */
package com.tallatix.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
  private final AlertDialog dialog;
  private final Activity activity;

  ExitClickListener(AlertDialog dialog, Activity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
