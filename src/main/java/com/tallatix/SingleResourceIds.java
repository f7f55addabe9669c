package com.tallatix;

/**
 * This class hosts the resource identifier of the ios7 unlock animator
 */
public final class SingleResourceIds
{

	/**
	 * Fixed resource identifier.
	 */
	public static final int ios7Unlock = 2131034112;
}
