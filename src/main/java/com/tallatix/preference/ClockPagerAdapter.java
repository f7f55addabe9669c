/*
 * Supplies the clock selector's pages: each request inflates a new clock page, binds the clock
 * style at that position, hands it to the jazzy pager and adds it to the container, while removal
 * takes the view back out; the count is the activity's pageCount.
 */
package com.tallatix.preference;

import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.view.View;
import android.widget.LinearLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.LayoutIds;

final class ClockPagerAdapter extends aa {

	private ClockPagerAdapter(
			WidgetClockSelectorActivity clockSelectorActivity) {
		this.activity = clockSelectorActivity;
	}

	final WidgetClockSelectorActivity activity;

	@Override
	public final Object a(View pager, int position) {
		LinearLayout layout = (LinearLayout) activity
				.getLayoutInflater().inflate(LayoutIds.clockPage, null);
		activity.updateClockLayout(activity.clockStyles[position], layout);
		// jazzyPager is null until setJazzyPager runs, so no page may be built before then.
		jazzyPager.a(layout, position);
		((ViewPager) pager).addView(layout);
		return layout;
	}

	@Override
	public final boolean a(View view1, Object object) {
		// The page and its key are the same object, so identity decides the match.
		return view1 == (View) object;
	}

	@Override
	public final int b() {
		return activity.pageCount;
	}

	@Override
	public final void b(View pager, Object view) {
		((ViewPager) pager).removeView((View) view);
	}

	@Override
	public final int c() {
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
