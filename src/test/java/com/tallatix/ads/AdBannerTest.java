package com.tallatix.ads;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceActivity;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.billing.BillingManager;
import com.tallatix.preference.SoundPreferenceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screens carry the ad banner in lite mode, and drop it once paid. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @After
    public void unpay() {
        com.android.b.a.e.proOwnedForTests = false;
        BillingManager.startSetup(RuntimeEnvironment.getApplication());
    }

    @Test
    public void adShowsInLiteModeAndGoesWhenPaid() {
        ActivityController<SoundPreferenceActivity> screen = Robolectric.buildActivity(SoundPreferenceActivity.class).setup();
        PreferenceActivity activity = screen.get();
        assertEquals(1, activity.getListView().getFooterViewsCount());

        com.android.b.a.e.proOwnedForTests = true;
        BillingManager.startSetup(RuntimeEnvironment.getApplication());
        screen.pause().resume();
        assertEquals(0, activity.getListView().getFooterViewsCount());
    }
}
