/*
 * Runs license checks and the dialogs around them. checkLicense builds the check objects from the
 * salt, the package name and the device's ANDROID_ID, picks one of two embedded keys by
 * AppStateHelper.isLocky, and hands a LicenseCallback to the checker. That callback sets
 * checkFinished and runs whichever pending thread matches the outcome. showLicenseDialog offers
 * Retry, which rechecks through RetryClickListener, or Exit. The pending threads are static, so a
 * new setter call replaces an action that has not yet run.
 */
package com.tallatix.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.a.a.a_2;
import com.google.android.a.a.t;
import com.tallatix.StringIds;
import com.tallatix.info.UpgradeActivity;
import com.tallatix.system.AppStateHelper;

public final class LicenseChecker {

  // Placeholder salt; replace with 20 random bytes of your own.
  private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0 };

  /**
   * Set true by every LicenseCallback outcome; nothing here resets it to false.
   */
  public static boolean checkFinished = false;

  /**
   * Pending actions that LicenseCallback runs synchronously and then sets to null.
   */
  static Thread onLicensedThread = null;
  static Thread onNotLicensedThread = null;

  public static void showLicenseDialog(Activity callingActivity) {
    android.app.AlertDialog alertDialog = new AlertDialog.Builder(callingActivity).create();
    // Not cancelable, so the back key or an outside tap cannot close it; the user must pick Retry
    // or Exit.
    alertDialog.setCancelable(false);
    alertDialog.setTitle(callingActivity.getString(StringIds.licenseDialogTitle));
    alertDialog.setMessage(callingActivity.getString(StringIds.licenseDialogMessage));
    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, callingActivity.getString(StringIds.licenseDialogRetry),
        new RetryClickListener(callingActivity));
    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, callingActivity.getString(StringIds.licenseDialogExit),
        new ExitClickListener(alertDialog, callingActivity));
    alertDialog.show();
  }

  public static void checkLicense(Context context) {
    // No check runs while the lockscreen is active or in fallback mode, so no callback fires:
    // checkFinished keeps its value and the pending threads are not run.
    if (!AppStateHelper.isLockscreenActive(context) && !AppStateHelper.isFallbackMode(context)) {
      String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      a_2 obfuscator = new a_2(salt, context.getPackageName(), deviceId);
      t policy = new t(context, obfuscator);
      LicenseCallback callback = new LicenseCallback(context);
      String key = AppStateHelper.isLocky(context)
          ? "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt+mQsA8QhZ1s9YfH8UFqvqzPr6y/sy9/InhWiXFtM5RbkL5hxgXtwWrNCd427Ya2PNzcKg/pL//exiFk8cfquFLwjZOD9rJg0gx3gDnrLNMG1RF0rTzXTRMngqYc0SOdFS5y0RitKxoGI/thM9QLjXD/pdZhGC1gr51xv+yIEdmVN2UOx9FqzayNEpZBfYSCHEoM4TgCrXtqi+u+tFz7w98uSxk9lSa4WbfyeZ1kc0reNzeoioc9cD520M0BD3rP7BCbTi78ACUCMkI3gkCtsMb1BfixqQAfQzdUAykTuJ/2J4RJAs3dyy8yk/7iClO130t7ThBPL+Nrsp4gNXp5uwIDAQAB"
          : "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlmKiUtkk8j/sIKBRaP6TvuGmCXiORWDYjWs8bAXWXaPTJrtnQIYt6z/AAi8g3XpKznYQScdKL47RG/2AGN5LU4O9DPmJYFn3OtNYDO90J1GiG7QEhrid+yZemp21RxH5Xd4WR00Gjgl6j9w0fFhn4MzapR3VHoWj6g3JdM6Xlc4Ep3Yv4Lf48lcza1rxz1PRc5pBRFZzkkWGeM5tuyQHs1M6WTeExpl0ttzF0TnWkb9s0pVqv1zB/jXsAkNk4cYYnYSfHxutHRTSUCnglXQ89pmllvrmGJ7IxNpP8/iB80ty7X+xMsBVdDpqxoSW36uzsu94RxfdP7L4+nv2W27f4QIDAQAB";
      new com.google.android.a.a.i(context.getApplicationContext(), policy, key).a(callback);
    }
  }

  /** Shown where a restricted feature is used while locked: opens the upgrade screen. */
  public static void showUnlockPrompt(Activity activity) {
    activity.startActivity(new Intent(activity, UpgradeActivity.class));
  }

  public static void setOnLicensedThread(Thread thread) {
    onLicensedThread = thread;
  }

  public static void setOnNotLicensedThread(Thread thread) {
    onNotLicensedThread = thread;
  }
}
