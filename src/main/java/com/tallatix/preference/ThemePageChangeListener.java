package com.tallatix.preference;

/**
 * Tracks the selected theme page; scroll and state callbacks are ignored.
 */
final class ThemePageChangeListener implements android.support.v4.view.bo
{
	final ThemeSelectorActivity activity;
	
	ThemePageChangeListener(final ThemeSelectorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void a(final int i)
	{
		activity.selectedPosition = i;
	}

	@Override
	public final void a(final int i, final float f, final int j)
	{
	}

	@Override
	public final void b(final int i)
	{
	}
}
