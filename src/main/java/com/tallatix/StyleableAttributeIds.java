/*
 * Collects attribute identifier arrays as public static constants. An entry's position in its
 * array matters to readers that index into it, as iconPreference's index 0 shows, so reordering or
 * inserting shifts every later index.
 */
package com.tallatix;

public final class StyleableAttributeIds
{

	public static final int[] attrSetA = new int[]
	{ 2130771968, 2130771969 };
	/**
	 * Sets B, F, G, J, K and R each hold only one identifier.
	 */
	public static final int[] attrSetB = new int[]
	{ 2130771995 };
	public static final int[] attrSetC = new int[]
	{ 2130772018, 2130772019, 2130772020 };
	/**
	 * Eight consecutive identifiers, from 2130771987 up to 2130771994.
	 */
	public static final int[] attrSetD = new int[]
	{ 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
			2130771993, 2130771994 };
	/**
	 * The value 16842964 appears in attrSetE, attrSetM, attrSetO and attrSetP alike, so one
	 * identifier can belong to several sets.
	 */
	public static final int[] attrSetE = new int[]
	{ 16842948, 16842964, 2130772027, 2130772029, 2130772031, 2130772032,
			2130772033, 2130772034, 2130772035 };
	public static final int[] attrSetF = new int[]
	{ 2130771985 };
	public static final int[] attrSetG = new int[]
	{ 2130771984 };
	public static final int[] attrSetH = new int[]
	{ 2130771996, 2130771997, 2130771998, 2130771999, 2130772000 };
	public static final int[] attrSetI = new int[]
	{ 16842927, 2130772005,
			2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
			2130772011, 2130772012, 2130772013, 2130772014, 2130772015,
			2130772016, 2130772017 };
	/**
	 * Holds the same single identifier as attrSetF.
	 */
	public static final int[] attrSetJ = new int[]
	{ 2130771985 };
	public static final int[] attrSetK = new int[]
	{ 2130772052 };
	public static final int[] attrSetL = new int[]
	{ 2130772001, 2130772002, 2130772003, 2130772004 };
	public static final int[] attrSetM = new int[]
	{ 16842964, 2130772027, 2130772028, 2130772029,
			2130772030, 2130772036, 2130772037 };
	
	/**
	 * Fourteen consecutive identifiers, 2130771970 through 2130771983.
	 */
	public static final int[] attrSetN = new int[] 
	{ 2130771970, 2130771971, 2130771972, 2130771973, 
		2130771974, 2130771975, 2130771976, 2130771977,
		2130771978, 2130771979, 2130771980, 2130771981,
		2130771982, 2130771983 };
	public static final int[] attrSetO = new int[]
	{ 16842901, 16842904, 16842964, 2130772028, 2130772038, 2130772039,
			2130772040, 2130772041, 2130772042, 2130772043, 2130772044,
			2130772045, 2130772046, 2130772047, 2130772048 };
	public static final int[] attrSetP = new int[]
	{ 16842964, 2130772028, 2130772049, 2130772050, 2130772051 };
	/**
	 * Six consecutive identifiers, 2130772021 through 2130772026.
	 */
	public static final int[] attrSetQ = new int[]
	{ 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026 };
	public static final int[] attrSetR = new int[]
	{ 2130771986 };
	/**
	 * Icon of IconPreference (index 0, a drawable reference).
	 */
	public static final int[] iconPreference = new int[]
	{ R.attr.preferenceIcon };

}
