/*
 * Closes the AlertDialog passed to the constructor, not the DialogInterface the click arrives
 * from, and ignores which button was pressed.
 */
package com.tallatix.preference;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final TalkbackFixPreferenceActivity activity;
	private final AlertDialog dialog;
	
	DialogDismissListener(final TalkbackFixPreferenceActivity activity, final AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		dialog.dismiss();
	};
}
