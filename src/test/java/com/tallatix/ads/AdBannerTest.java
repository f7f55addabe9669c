/*
 * Builds the sound settings screen and counts the footer views on its list: one while unpaid, none
 * after paying and a pause/resume cycle. The @After hook sets paid back to false so the paid state
 * does not carry into other tests.
 */
package com.tallatix.ads;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceActivity;


import com.tallatix.CoreTests;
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
        CoreTests.setPaid(false);
    }

    @Test
    public void adShowsInLiteModeAndGoesWhenPaid() {
        ActivityController<SoundPreferenceActivity> screen = Robolectric.buildActivity(SoundPreferenceActivity.class).setup();
        PreferenceActivity activity = screen.get();
        assertEquals(1, activity.getListView().getFooterViewsCount());

        CoreTests.setPaid(true);
        // The paid state is checked again on resume, so this cycle is what removes the footer.
        screen.pause().resume();
        assertEquals(0, activity.getListView().getFooterViewsCount());
    }
}
