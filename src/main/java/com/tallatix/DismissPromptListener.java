package com.tallatix;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * This class defines a listener for click events for dismissing a 
 * dialog in the preference dialogue 
 */
final class DismissPromptListener implements DialogInterface.OnClickListener
{

    final MonitoringListActivity activity;
    private final AlertDialog dialog;
    
    DismissPromptListener(MonitoringListActivity activity, AlertDialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	    // Closes the stored dialog; the clicked dialog passed as a parameter is ignored.
	    this.dialog.dismiss();	
	}
}
