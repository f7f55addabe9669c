package com.tallatix;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * This class defines a listener for click events for dismissing a 
 * dialog in the preference dialogue 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener
{

    final MonitoringListActivity activity;
    private final AlertDialog dialogTalkback;
    
    DismissDialogListener(MonitoringListActivity activity, AlertDialog dialogTalkback)
    {
    	this.activity = activity;
        this.dialogTalkback = dialogTalkback;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	    // Dismisses the stored dialog, not the one that was clicked.
	    this.dialogTalkback.dismiss();	
	}
}
