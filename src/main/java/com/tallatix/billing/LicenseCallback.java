/*
 * Reacts to the three outcomes of a license check, each shown as a toast. a() stores true under
 * "abc" and runs the pending licensed action, while b() and c() show the not-licensed message and
 * run the pending not-licensed action. Every path sets LicenseChecker.checkFinished and clears the
 * action it ran, so each action fires once.
 */
package com.tallatix.billing;

import android.content.Context;

import com.google.android.a.a.m;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ui.ToastHelper;

final class LicenseCallback implements m {
  Context context;

  public LicenseCallback(Context context) {
    this.context = context;
  }

  // Licensed
  @Override
  public final void a() {
    PreferenceUtils.putBoolean(context, "abc", true);

    ToastHelper.showToast(context, context.getString(StringIds.licenseToastTitle),
        context.getString(StringIds.licenseToastLicensed));

    LicenseChecker.checkFinished = true;

    // run() is called directly on the callback's thread, not started as a new thread, and only the
    // matching action fires; the other pending action stays set.
    if (LicenseChecker.onLicensedThread != null) {
      LicenseChecker.onLicensedThread.run();
      LicenseChecker.onLicensedThread = null;
    }
  }

  // Not licensed
  @Override
  public final void b() {
    ToastHelper.showToast(context, context.getString(StringIds.licenseToastTitle),
        context.getString(StringIds.licenseToastNotLicensed));

    LicenseChecker.checkFinished = true;

    if (LicenseChecker.onNotLicensedThread != null) {
      LicenseChecker.onNotLicensedThread.run();
      LicenseChecker.onNotLicensedThread = null;
    }
  }

  // Check failed
  @Override
  public final void c() {
    ToastHelper.showToast(context, context.getString(StringIds.licenseToastTitle),
        context.getString(StringIds.licenseToastNotLicensed));

    LicenseChecker.checkFinished = true;

    if (LicenseChecker.onNotLicensedThread != null) {
      LicenseChecker.onNotLicensedThread.run();
      LicenseChecker.onNotLicensedThread = null;
    }
  }
}
