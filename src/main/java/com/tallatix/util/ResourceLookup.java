/*
 * Looks up resource ids by name in this app's package through Resources.getIdentifier, which
 * returns 0 when no such resource exists. Drawable and colour ids use a fully qualified
 * "package:type/name" string, while string ids pass the type and package separately.
 */
package com.tallatix.util;

import android.content.Context;

public final class ResourceLookup {
	public static int getDrawableId(Context context, String resource) {
		return context.getResources().getIdentifier(
				(new StringBuilder()).append(context.getPackageName())
						.append(":drawable/").append(resource).toString(),
				null, null);
	}

	public static int getColorId(Context context, String resource) {
		return context.getResources().getIdentifier((new StringBuilder())
				.append(context.getPackageName()).append(":color/").append(
						resource).toString(), null, null);
	}

	public static int getStringId(Context context, String resource) {
		return context.getResources().getIdentifier(resource, "string",
				context.getPackageName());
	}
}
