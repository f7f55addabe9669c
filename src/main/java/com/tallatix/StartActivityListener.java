package com.tallatix;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * This class defines a listener for starting an activity with confirmation  
 * of the preference dialogue.
 */
final class StartActivityListener implements DialogInterface.OnClickListener 
{

    final MonitoringListActivity activity;
    private final Intent intent;
    
    StartActivityListener(MonitoringListActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        /**
         * Start the given activity
         */
    	activity.startActivity(intent);
    }
}
