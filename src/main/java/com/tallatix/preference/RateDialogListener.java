/*
 * Button handler that sets pref_flag_rate_dialog to true in the app preferences and then cancels
 * the dialog. commit saves synchronously before the cancel, and the button id is ignored.
 */
package com.tallatix.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.tallatix.system.AppStateHelper;

final class RateDialogListener implements DialogInterface.OnClickListener
{
	private final Context context;
	
	RateDialogListener(final Context context)
	{
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id)
	{
		final SharedPreferences.Editor editor = AppStateHelper.getPrefs(context).edit();
		editor.putBoolean("pref_flag_rate_dialog", true);
		editor.commit();
		dialog.cancel();
	}
}
