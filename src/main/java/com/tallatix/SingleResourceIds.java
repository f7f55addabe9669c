package com.tallatix;

/**
 * This class hosts a single resource identifier
 */
public final class SingleResourceIds
{

	/**
	 * Fixed resource identifier.
	 */
	public static final int singleId = 2131034112;
}
