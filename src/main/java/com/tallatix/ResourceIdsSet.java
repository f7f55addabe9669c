package com.tallatix;

/**
 * This class hosts four resource identifiers
 */
public final class ResourceIdsSet
{

	/**
	 * Fixed resource identifiers.
	 */
	public static final int firstId = 2131165184;
	public static final int secondId = 2131165185;
	public static final int thirdId = 2131165186;
	public static final int fourthId = 2131165187;
}
