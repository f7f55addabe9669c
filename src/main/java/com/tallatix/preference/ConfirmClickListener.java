/*
 * Dialog button handler that calls AccessibilitySettingsHelper.rateApp with the context given at
 * construction; the button index is not checked, so every button it is attached to does the same.
 */
package com.tallatix.preference;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	private final Context context;
	
	ConfirmClickListener(final Context context)
	{
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		AccessibilitySettingsHelper.rateApp(context);
	}
}
