/*
 * Shows the close button only while the last tutorial page is selected, and makes it INVISIBLE on
 * every other page, so it keeps its layout space.
 */
package com.tallatix.info;

import android.support.v4.view.ViewPager;
import android.widget.Button;

final class TutorialPageListener implements ViewPager.OnPageChangeListener {
	final TutorialActivity activity;
	private final Button button;

	TutorialPageListener(TutorialActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// With a pageCount of 5, only position 4 shows the button.
		if (position == activity.pageCount - 1) {
			button.setVisibility(Button.VISIBLE);
		} else {
			button.setVisibility(Button.INVISIBLE);
		}
	}
}
