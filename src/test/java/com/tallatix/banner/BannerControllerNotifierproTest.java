/*
 * Robolectric tests that post status-bar notifications through CoreTests and check the banner
 * window each one opens, the order the banners appear in and what tapping, swiping and
 * long-pressing a banner does. setUp resets the shared test state before each test. banner() fails
 * unless exactly one banner window is open, so every lookup also checks that banners never stack.
 * Time moves only through CoreTests.idle, so the idle amounts decide which banner is up.
 */
package com.tallatix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tallatix.CoreTests;
import com.tallatix.ViewIds;
import com.tallatix.alert.AlertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** In the banner flavour a notification shows as a banner window: its queue and timeout, tap, swipe and long-press. */
@RunWith(RobolectricTestRunner.class)
public class BannerControllerNotifierproTest {

    private Application app;

    @Before
    public void setUp() {
        app = CoreTests.reset();
    }

    private View banner() {
        List<View> banners = CoreTests.banners();
        assertEquals(1, banners.size());
        return banners.get(0);
    }

    /** The banner page that takes the taps. */
    private View page() {
        // The view that takes clicks is the parent of the banner layout, not the layout itself.
        return (View) banner().findViewById(ViewIds.bannerLayout).getParent();
    }

    @Test
    public void notificationsShowAsBannersOneAfterAnotherUntilTheirTimeout() {
        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"),
                CoreTests.sbn("com.example.chat", 2, "Bob", "Ping"));
        // 100 ms is enough for the first queued banner to appear, while the second still waits
        // behind it.
        CoreTests.idle(100);
        assertTrue(CoreTests.texts(banner()).toString(), CoreTests.texts(banner()).contains("Ann"));

        // Each 7000 ms step runs past one banner's timeout: the first step brings up Bob's banner,
        // and the second closes the queue.
        CoreTests.idle(7000);
        assertTrue(CoreTests.texts(banner()).toString(), CoreTests.texts(banner()).contains("Bob"));
        CoreTests.idle(7000);
        assertTrue(CoreTests.banners().isEmpty());
    }

    @Test
    public void tapOpensTheNotificationsIntent() {
        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"));
        page().performClick();
        CoreTests.idle(1000);

        assertTrue(CoreTests.banners().isEmpty());
        // The tap both closes the banner and starts an activity whose action must match the one
        // the posted notification carries.
        assertEquals("open.1", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void swipeDismissesAndLongPressOpensThePopup() {
        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"));
        ((BannerViewPager) banner().findViewById(ViewIds.bannerPager)).setCurrentItem(0, true);
        CoreTests.idle(1000);
        assertTrue(CoreTests.banners().isEmpty());
        // A swipe must start nothing, which separates dismissing from opening.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        CoreTests.post(CoreTests.sbn("com.example.chat", 2, "Bob", "Ping"));
        page().performLongClick();
        // The long press acts without waiting, so idle(0) only runs what is already posted.
        CoreTests.idle(0);
        assertTrue(CoreTests.banners().isEmpty());
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), popup.getComponent().getClassName());
        // The popup is asked to open with its reply option on.
        assertTrue(popup.getBooleanExtra("reply", false));
    }
}
