/*
 * Tests UpgradeActivity against billing. An unpaid purchase leaves isPro false, keeps fallback
 * mode on and shows no dialog. Paid mode makes the screen show an "owned" dialog whose positive
 * button finishes the activity. The paid flag is global, so unpay() resets it after each test.
 */
package com.tallatix.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.CoreTests;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.billing.BillingManager;
import com.tallatix.system.AppStateHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The upgrade screen; the purchase stays unpaid through the billing stand-in unless a test pays. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @After
    public void unpay() {
        CoreTests.setPaid(false);
    }

    @Test
    public void purchaseStaysUnpaidAndLiteModeStays() {
        // Billing is set up on the application before the screen is built and its button is
        // pressed.
        BillingManager.startSetup(RuntimeEnvironment.getApplication());
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        upgrade.findViewById(ViewIds.upgrade_button).performClick();
        // idle(0) runs whatever the purchase click posted before the state is checked.
        CoreTests.idle(0);
        assertFalse(BillingManager.isPro);
        assertTrue(AppStateHelper.isFallbackMode(upgrade));
        // Neither the owned dialog nor any other alert dialog may appear on the unpaid path.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void paidShowsOwnedDialogAndLeavesLiteMode() {
        CoreTests.setPaid(true);
        assertTrue(BillingManager.isPro);
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // Paid mode alone must switch fallback mode off once the screen is built.
        assertFalse(AppStateHelper.isFallbackMode(upgrade));

        AlertDialog owned = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(upgrade.getString(StringIds.upgrade_owned_message),
                org.robolectric.Shadows.shadowOf(owned).getMessage().toString());
        // Pressing the dialog's positive button closes the screen.
        owned.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreTests.idle(0);
        assertTrue(upgrade.isFinishing());
    }
}
