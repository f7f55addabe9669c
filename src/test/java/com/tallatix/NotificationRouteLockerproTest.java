/*
 * Checks the locker flavour's routing through BannerManager's shared banner list, with setUp
 * resetting shared state before each test. The first test forces the screen-off state through a
 * static field, posts a StatusBarNotification, then removes the same one. The second posts with
 * the state CoreTests.reset leaves and expects no banner in either list.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.notification.StatusBarNotification;

import com.tallatix.lockscreen.BannerManager;
import com.tallatix.model.BannerSlot;
import com.tallatix.system.ScreenStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In the locker flavour a posted notification becomes a lockscreen banner, and its removal clears it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteLockerproTest {

    @Before
    public void setUp() {
        CoreTests.reset();
    }

    @Test
    public void notificationGoesToTheLockscreenAndItsRemovalClearsIt() {
        // Banners appear only with the screen off, so the static flag is cleared before posting.
        ScreenStateReceiver.screenOn = false;
        StatusBarNotification sbn = CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?");
        NotificationListener listener = CoreTests.post(sbn);
        assertEquals(1, BannerManager.getBanners().size());
        assertEquals("Ann", ((BannerSlot) BannerManager.getBanners().get(0)).getEntry().getTitle());

        // Removal is given the same StatusBarNotification that was posted; idle(0) runs queued
        // main-thread work before the list is checked.
        listener.onNotificationRemoved(sbn);
        CoreTests.idle(0);
        assertTrue(BannerManager.getBanners().isEmpty());
    }

    @Test
    public void screenOnShowsNoBannerInLiteMode() {
        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"));
        assertTrue(CoreTests.banners().isEmpty());
        assertTrue(BannerManager.getBanners().isEmpty());
    }
}
