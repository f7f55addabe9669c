package com.tallatix;

/**
 * Ids of the app's colours, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class ColorIds
{
	public static final int actionLabel = R.color.actionLabel;
	public static final int actionsBackground = R.color.actionsBackground;
	public static final int bubble_background = R.color.bubble_background;
	public static final int header_divider = R.color.header_divider;
	public static final int lockscreenTime = R.color.lockscreenTime;
}
