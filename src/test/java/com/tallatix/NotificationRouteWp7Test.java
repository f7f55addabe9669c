/*
 * Resets shared state, posts one notification through CoreTests.post and checks that exactly one
 * banner view appears with the sender among its texts.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In the WP7 flavour a posted notification shows as a banner. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteWp7Test {

    @Test
    public void postedNotificationShowsAsBanner() {
        CoreTests.reset();
        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"));
        assertEquals(1, CoreTests.banners().size());
        assertTrue(CoreTests.texts(CoreTests.banners().get(0)).contains("Ann"));
    }
}
