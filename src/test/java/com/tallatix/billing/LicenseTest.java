/*
 * Tests the licence check in paid mode: the check finishes with a refusal that leaves every lock
 * off, and the licence dialog can retry and then exit its activity. In lite mode, checkLicense is
 * shown to do nothing. pay() turns paid mode on and clears the static checkFinished flag before
 * each test, and unpay() switches paid mode off afterwards so later tests start in lite mode.
 */
package com.tallatix.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.CoreTests;
import com.tallatix.system.AppStateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The licence check runs in full mode, the stand-in server refuses, and the dialog's retry and exit work. */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pay() {
        CoreTests.setPaid(true);
        // checkFinished is static, so a true value left by an earlier test would pass the first
        // assertion on its own.
        LicenseChecker.checkFinished = false;
    }

    @After
    public void unpay() {
        CoreTests.setPaid(false);
    }

    @Test
    public void refusedLicenceLeavesLockOffAndDialogRetriesThenExits() {
        LicenseChecker.checkLicense(app);
        // idle(0) runs the posted result of the check before the flags are read.
        CoreTests.idle(0);
        assertTrue(LicenseChecker.checkFinished);
        assertFalse(AppStateHelper.isAnyLockEnabled(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LicenseChecker.showLicenseDialog(activity);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button retries: it must dismiss the old dialog and show a new one, hence
        // assertNotSame together with isShowing.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreTests.idle(0);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());

        // The negative button exits: the dialog closes and the host activity starts finishing.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CoreTests.idle(0);
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liteModeSkipsTheCheck() {
        // unpay() is called first so that checkLicense takes the lite path; checkFinished stays
        // false because the check never runs.
        unpay();
        LicenseChecker.checkLicense(app);
        CoreTests.idle(0);
        assertFalse(LicenseChecker.checkFinished);
        assertTrue(AppStateHelper.isAnyLockEnabled(app));
        assertEquals(true, AppStateHelper.isFallbackMode(app));
    }
}
