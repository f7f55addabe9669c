package com.tallatix;

/**
 * This class hosts the raw resource identifiers of the clock fonts
 */
public final class ResourceIdsSet
{

	/**
	 * Fixed resource identifiers.
	 */
	public static final int ios7Clock = 2131165184;
	public static final int jbClock1 = 2131165185;
	public static final int jbText = 2131165186;
	public static final int jbClock2 = 2131165187;
}
