package com.tallatix.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the push messages and hands each to GcmIntentService while holding a wake lock, which
 * the service releases through completeWakefulIntent when it is done.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
        setResultCode(Activity.RESULT_OK);
    }
}
