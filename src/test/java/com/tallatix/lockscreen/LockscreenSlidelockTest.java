/*
 * Checks the slide-to-unlock panel, which opens on the middle of three pager pages. The first test
 * shows that a short drag springs back and a full drag to page 0 finishes the lock activity
 * without starting anything. The second shows that a full drag the other way reaches page 2,
 * finishes the activity and launches the still-image camera.
 */
package com.tallatix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import com.tallatix.CoreTests;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.ui.ContainerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SlideLock: the whole panel is swiped away to unlock. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenSlidelockTest {

    @Test
    public void swipingThePanelToTheLeftPageUnlocks() {
        LockscreenActivity activity = LockTests.start(false).get();
        ContainerViewPager pager = activity.findViewById(ViewIds.slidePager);
        // The pager opens on page 1, so a swipe in either direction has a page to land on.
        assertEquals(1, pager.getCurrentItem());
        // A short drag springs back.
        LockTests.swipe(pager, 10, 40);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // This drag runs from 10 to width minus 10, nearly the full panel, which is far enough to
        // change page.
        LockTests.swipe(pager, 10, pager.getWidth() - 10);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.isFinishing());
        assertNull(LockscreenActivity.getInstance());
        // Unlocking only finishes the lock screen and clears its static instance; no other
        // activity is launched.
        assertNull(shadowOf(CoreTests.reset()).getNextStartedActivity());
    }

    @Test
    public void swipingThePanelToTheRightPageOpensTheCamera() {
        LockscreenActivity activity = LockTests.start(false).get();
        ContainerViewPager pager = activity.findViewById(ViewIds.slidePager);
        View bottom = activity.getBottomLayout();
        assertTrue(bottom.isShown());
        // This is the mirror of the unlock drag, from width minus 10 to 10, so it lands on page 2.
        LockTests.swipe(pager, pager.getWidth() - 10, 10);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.isFinishing());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }
}
