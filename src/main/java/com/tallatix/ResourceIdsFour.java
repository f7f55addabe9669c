package com.tallatix;

/**
 * This class hosts four resource identifiers
 */
public final class ResourceIdsFour
{

	/**
	 * Fixed resource identifiers.
	 */
	public static final int firstId = 2131230757;
	public static final int secondId = 2131230758;
	public static final int thirdId = 2131230763;
	public static final int fourthId = 2131230765;
}
