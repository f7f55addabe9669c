package com.tallatix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tallatix.CoreTests;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.ui.JBClockView;
import com.tallatix.lockscreen.ui.StatusBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockscreenLockerproTest {

    @Before
    public void setUp() {
        CoreTests.reset();
    }

    @Test
    public void lockerProLayoutShowsThemeClockAndStatusBar() {
        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        LinearLayout clocks = (LinearLayout) activity.findViewById(ViewIds.clockContainer);
        assertTrue(clocks.getChildAt(0) instanceof JBClockView);
        FrameLayout bar = (FrameLayout) activity.findViewById(ViewIds.statusBarFrame);
        assertTrue(bar.getChildAt(0) instanceof StatusBarView);
        assertEquals(1, BannerManager.getBanners().size());
    }
}
