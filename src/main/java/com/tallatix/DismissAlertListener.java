package com.tallatix;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * This class defines a listener for click events for dismissing a 
 * alert dialog.
 */
final class DismissAlertListener implements DialogInterface.OnClickListener
{

	final MonitoringListActivity activity;
    private final AlertDialog dialogConfirm;
    
    DismissAlertListener(MonitoringListActivity activity, AlertDialog dialogConfirm)
    {
    	this.activity = activity;
        this.dialogConfirm = dialogConfirm;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	    // Only closes the stored confirmation dialog.
	    this.dialogConfirm.dismiss();	
	}
}
