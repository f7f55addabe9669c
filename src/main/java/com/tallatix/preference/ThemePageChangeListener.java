/*
 * Keeps activity.selectedPosition equal to the page the pager last selected, for the activity to
 * read. The scroll callbacks are required by the interface and do nothing.
 */
package com.tallatix.preference;

final class ThemePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final ThemeSelectorActivity activity;
	
	ThemePageChangeListener(final ThemeSelectorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(final int position)
	{
		activity.selectedPosition = position;
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageScrollStateChanged(final int state)
	{
	}
}
