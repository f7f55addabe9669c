/*
 * Records the selected page of the clock selector in the activity's selectedPosition for later
 * reads; the other two callbacks do nothing.
 */
package com.tallatix.preference;

import android.support.v4.view.ViewPager;

final class ClockPageChangeListener implements ViewPager.OnPageChangeListener {
	ClockPageChangeListener(WidgetClockSelectorActivity clockSelectorActivity) {
		this.activity = clockSelectorActivity;
	}

	final WidgetClockSelectorActivity activity;

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.selectedPosition = position;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
