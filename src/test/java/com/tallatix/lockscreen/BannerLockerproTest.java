/*
 * Tests the notification banners on the lockscreen. Entries go through NotificationHandler's
 * lockscreen manager, land in BannerManager's static banner list and appear as children of the
 * activity's banner container. Each test builds a fresh lockscreen with LockTests.start, then
 * posts entries with a 100 ms idle so each one is added before the next. Swipes on a banner's own
 * pager settle on its right page (open after unlock) or its left page (dismiss), while a swipe on
 * the top pager clears every banner.
 */
package com.tallatix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tallatix.CoreTests;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.api.ApiNotification;
import com.tallatix.model.BannerSlot;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationAction;
import com.tallatix.model.NotificationEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Notification banners on the LockerPro lockscreen. */
@RunWith(RobolectricTestRunner.class)
public class BannerLockerproTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The action embeds the title, so a test can tell which entry's intent was started.
     */
    private static ApiNotification api(String title) {
        ApiNotification entry = new ApiNotification();
        entry.setTitle(title);
        entry.setText("text of " + title);
        entry.setAction("com.example.OPEN_" + title);
        return entry;
    }

    private void post(Entry entry) {
        // Entries are handed straight to the lockscreen manager, skipping whatever path normally
        // posts notifications.
        NotificationHandler.getInstance(app).getLockscreenManager().onNotificationPosted(entry);
        CoreTests.idle(100);
    }

    private static ViewGroup container(LockscreenActivity activity) {
        return (ViewGroup) activity.findViewById(ViewIds.bannerContainer);
    }

    private static BannerSlot banner(int index) {
        // BannerManager's list is static and is indexed in posting order.
        return (BannerSlot) BannerManager.getBanners().get(index);
    }

    @Test
    public void notificationsAddBannersAndGroupingMergesSameTitles() {
        LockscreenActivity activity = LockTests.start(false).get();
        post(api("Mail"));
        post(api("Mail"));
        // With no grouping set, two entries with the same title make two banners.
        assertEquals(2, BannerManager.getBanners().size());
        // Grouping by title is set for the API source only after the first two posts, so they stay
        // separate.
        PreferenceUtils.putSourceString(app, "API", "pref_spec_display_group", "grouptitle");
        post(api("Mail"));
        post(api("Chat"));
        // Three banners after four posts show that the third Mail merged into an existing banner,
        // while Chat added a new one.
        assertEquals(3, BannerManager.getBanners().size());
        assertEquals(3, container(activity).getChildCount());
        // After the merge, the second banner reports mode 2.
        assertEquals(2, banner(1).getMode());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.bannerPager).getVisibility());
    }

    @Test
    public void settlingOnTheRightPageOpensTheEntryAfterUnlock() {
        ActivityController<LockscreenActivity> controller = LockTests.start(false);
        post(api("Mail"));
        View pager = banner(0).getPager();
        // Dragging from the right edge to the left settles the banner's pager on its right page:
        // the banner goes and the lockscreen starts finishing.
        LockTests.swipe(pager, pager.getWidth() - 10, 10);
        assertTrue(controller.get().isFinishing());
        assertEquals(0, BannerManager.getBanners().size());
        // The entry's action is started only after the lockscreen has gone through pause, stop and
        // destroy, so it is checked after that.
        controller.pause().stop().destroy();
        assertEquals("com.example.OPEN_Mail", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void settlingOnTheLeftPageDismissesTheBanner() {
        LockscreenActivity activity = LockTests.start(false).get();
        post(api("Mail"));
        View pager = banner(0).getPager();
        // A left-to-right drag settles on the left page, which removes the banner but leaves the
        // lockscreen up.
        LockTests.swipe(pager, 10, pager.getWidth() - 10);
        assertEquals(0, BannerManager.getBanners().size());
        assertEquals(0, container(activity).getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void swipingTheTopPagerClearsAllBanners() {
        LockscreenActivity activity = LockTests.start(false).get();
        post(api("Mail"));
        post(api("Chat"));
        View top = activity.findViewById(ViewIds.bannerPager);
        // Swiping the top pager empties both the list and the container, and then hides the pager
        // with GONE.
        LockTests.swipe(top, top.getWidth() - 10, 10);
        assertEquals(0, BannerManager.getBanners().size());
        assertEquals(0, container(activity).getChildCount());
        assertEquals(View.GONE, top.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressOpensTheActionsPanelWhoseButtonFiresTheAction() {
        // Actions are shown only when this preference is on, and the package is installed so its
        // entry can be displayed.
        PreferenceUtils.putBoolean(app, "pref_display_actions", true);
        LockTests.start(false);
        CoreTests.install("com.example.mail", "Mail");
        NotificationEntry entry = new NotificationEntry();
        entry.setPackageName("com.example.mail");
        entry.setTitle("Mail");
        entry.setNotification(new Notification.Builder(app).setSmallIcon(android.R.drawable.sym_def_app_icon).build());
        NotificationAction archive = new NotificationAction();
        archive.setLabel("Archive");
        // FLAG_IMMUTABLE is required for PendingIntent creation on newer SDK levels.
        archive.setIntent(PendingIntent.getActivity(app, 1, new Intent("com.example.ARCHIVE"), PendingIntent.FLAG_IMMUTABLE));
        entry.setActions(new NotificationAction[] {archive});
        post(entry);
        View panel = banner(0).getView().findViewById(ViewIds.actionsPanel);
        assertEquals(View.GONE, panel.getVisibility());
        // The long press goes to the pager's first child, which reveals the hidden actions panel.
        banner(0).getPager().getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first action button fires the action's PendingIntent and removes the banner.
        banner(0).getView().findViewById(ViewIds.actionOne).performClick();
        assertEquals(0, BannerManager.getBanners().size());
        assertEquals("com.example.ARCHIVE", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void firstDisplayPostsTheWelcomeBannerOnce() {
        // start(true) stores the first-display flag as false, so the welcome banner is posted.
        LockTests.start(true);
        assertEquals(1, BannerManager.getBanners().size());
        assertEquals(app.getString(com.tallatix.StringIds.lockerProWelcomeTitle), banner(0).getEntry().getTitle());
        // The instance and the static list are cleared so the second lockscreen starts empty; only
        // the welcome logic could then add a banner.
        LockscreenActivity.instance = null;
        BannerManager.getBanners().clear();
        org.robolectric.Robolectric.buildActivity(LockscreenActivity.class).setup();
        assertEquals(0, BannerManager.getBanners().size());
    }
}
