/*
 * Checks the first start of MonitoringListActivity. It must open TutorialActivity, whose close
 * button stays hidden until the last page, hides again when the user goes back to page 0, and when
 * clicked finishes the tutorial and starts LockscreenActivity.
 */
package com.tallatix.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.CoreTests;
import com.tallatix.MonitoringListActivity;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.LockscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial pages through to its close button, which opens the lockscreen (lockerpro). */
@RunWith(RobolectricTestRunner.class)
public class TutorialLockerproTest {

    @Test
    public void firstStartShowsTheTutorialWhoseCloseButtonOpensTheLockscreen() {
        // After the reset the main activity sees a first start, so it opens the tutorial.
        CoreTests.reset();
        MonitoringListActivity main = Robolectric.buildActivity(MonitoringListActivity.class).setup().get();
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), first.getComponent().getClassName());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, first).setup().get();
        JazzyViewPager pager = tutorial.findViewById(ViewIds.tutorial_pager);
        Button close = tutorial.findViewById(ViewIds.tutorial_close_button);
        // With at least three pages, the walk below has to pass beyond the pager's first window of
        // pages.
        assertTrue(tutorial.pageCount >= 3);
        assertTrue(close.getVisibility() != View.VISIBLE);

        // pages leave the pager's window on the way, so destroyItem must hold
        for (int page = 1; page < tutorial.pageCount; page++) {
            // Jumping without smooth scroll and then idling 500 ms lets the pager create and
            // destroy pages before the next step.
            pager.setCurrentItem(page, false);
            CoreTests.idle(500);
        }
        // At least two pages' texts must still be in the pager after the walk.
        assertTrue(CoreTests.texts(pager).size() >= 2);
        assertEquals(View.VISIBLE, close.getVisibility());
        pager.setCurrentItem(0, false);
        CoreTests.idle(500);
        assertTrue(close.getVisibility() != View.VISIBLE);
        // The pager is moved back to the last page because the close button only shows there.
        pager.setCurrentItem(tutorial.pageCount - 1, false);
        CoreTests.idle(500);

        close.performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(LockscreenActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
