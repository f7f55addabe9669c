/*
 * Records the selected page of the clock selector in the activity's selectedPosition for later
 * reads; the other two callbacks do nothing.
 */
package com.tallatix.preference;

import android.support.v4.view.bo;

final class ClockPageChangeListener implements bo {
	ClockPageChangeListener(WidgetClockSelectorActivity clockSelectorActivity) {
		this.activity = clockSelectorActivity;
	}

	final WidgetClockSelectorActivity activity;

	@Override
	public final void a(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void a(int position) {
		activity.selectedPosition = position;
	}

	@Override
	public final void b(int state) {
	}

}
