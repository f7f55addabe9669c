package com.tallatix;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * This class defines a listener for dismissing a 
 * notice of the preference dialogue.
 */
final class DismissNoticeListener implements DialogInterface.OnClickListener 
{
	
	final MonitoringListActivity activity;
    private final AlertDialog dialogVersion;
    
    DismissNoticeListener(MonitoringListActivity activity, AlertDialog dialogVersion)
    {
    	this.activity = activity;
        this.dialogVersion = dialogVersion;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        // Only closes the stored notice dialog.
        dialogVersion.dismiss();
    }
}
