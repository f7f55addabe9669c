package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.tallatix.ArrayIds;
import com.tallatix.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetClockSelectorActivityTest {
	/** Outside LockerPro too, the gallery opens on the stored clock and stores the one the lockscreen reads. */
	@Test
	public void clockChoiceReachesTheLockscreenInEveryVariant() {
		String[] styles = RuntimeEnvironment.getApplication().getResources().getStringArray(ArrayIds.clock_styles);
		prefs().edit().putString("pref_lockscreen_clock", styles[1]).commit();
		WidgetClockSelectorActivity g = Robolectric.setupActivity(WidgetClockSelectorActivity.class);
		ViewPager pager = (ViewPager) g.findViewById(ViewIds.pager);
		assertEquals(1, pager.getCurrentItem());
		pager.a(2);
		shadowOf(g).clickMenuItem(ViewIds.action_apply);
		assertEquals(styles[2], prefs().getString("pref_lockscreen_clock", null));
	}
}
