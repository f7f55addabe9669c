/*
 * Posts two notifications whose sources carry different display-type preferences and checks where
 * each lands. The "alerts" source starts the popup activity and adds no banner. The "banners"
 * source adds exactly one banner holding the sender text.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tallatix.alert.AlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In the iPhone flavour the per-app display type chooses whether a notification shows as alert or banner. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteIphoneTest {

    @Test
    public void displayTypeChoosesAlertOrBanner() {
        Application app = CoreTests.reset();
        PreferenceUtils.putSourceString(app, "com.example.mail", "pref_spec_display_type", "alerts");
        PreferenceUtils.putSourceString(app, "com.example.chat", "pref_spec_display_type", "banners");

        CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"));
        assertEquals(AlertActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CoreTests.banners().isEmpty());

        // A banner count of exactly one after this post also proves that the earlier alert left no
        // banner behind.
        CoreTests.post(CoreTests.sbn("com.example.chat", 2, "Bob", "Ping"));
        assertEquals(1, CoreTests.banners().size());
        assertTrue(CoreTests.texts(CoreTests.banners().get(0)).contains("Bob"));
    }
}
