package com.tallatix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tallatix.preference.TalkbackFixPreferenceActivity;

/**
 * This class defines a listener for click events in the button 
 * of the preference dialogue.
 */
final class TalkbackFixClickListener implements DialogInterface.OnClickListener 
{
    
	final MonitoringListActivity	activity;
    private final AlertDialog dialogConfirm;
    
    TalkbackFixClickListener(MonitoringListActivity activity, AlertDialog dialogConfirm)
    {
        this.activity = activity;
        this.dialogConfirm = dialogConfirm;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        // Open the talkback fix settings and close the dialog
        Intent fixIntent = new Intent(activity.context, TalkbackFixPreferenceActivity.class);
        // Opens the talkback fix settings, then closes the confirmation dialog.
        activity.context.startActivity(fixIntent);
        this.dialogConfirm.dismiss();
    }
}
