/*
 * Supplies the clock selector's pages: each request inflates a new clock page, binds the clock
 * style at that position, hands it to the jazzy pager and adds it to the container, while removal
 * takes the view back out; the count is the activity's pageCount.
 */
package com.tallatix.preference;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.LayoutIds;

final class ClockPagerAdapter extends PagerAdapter {

	private ClockPagerAdapter(
			WidgetClockSelectorActivity clockSelectorActivity) {
		this.activity = clockSelectorActivity;
	}

	final WidgetClockSelectorActivity activity;

	@Override
	public final Object instantiateItem(View container, int position) {
		LinearLayout layout = (LinearLayout) activity
				.getLayoutInflater().inflate(LayoutIds.clockPage, null);
		activity.updateClockLayout(activity.clockStyles[position], layout);
		// jazzyPager is null until setJazzyPager runs, so no page may be built before then.
		jazzyPager.setObjectForPosition(layout, position);
		((ViewPager) container).addView(layout);
		return layout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// The page and its key are the same object, so identity decides the match.
		return view == (View) object;
	}

	@Override
	public final int getCount() {
		return activity.pageCount;
	}

	@Override
	public final void destroyItem(View container, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final int getItemPosition() {
		// position none: pages are rebuilt on every refresh
		return -2;
	}

	private JazzyViewPager jazzyPager;

	public final void setJazzyPager(JazzyViewPager jazzyViewPager) {
		this.jazzyPager = jazzyViewPager;
	}

	ClockPagerAdapter(WidgetClockSelectorActivity clockSelectorActivity,
			byte type) {
		this(clockSelectorActivity);
	}
}
