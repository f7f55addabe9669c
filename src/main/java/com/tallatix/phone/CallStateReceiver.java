package com.tallatix.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Associates a listener for the detection of missed calls.
 */
public class CallStateReceiver extends BroadcastReceiver {

    /**
     * Each broadcast registers a new MissedCallListener, whose constructor re-reads the
     * missed-call count from the call log.
     */
    @Override
    public void onReceive(final Context context, final Intent arg1) {
        // Create a new PhoneStateListener
        final TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        final MissedCallListener customPhoneListener = new MissedCallListener(context);
        // Only call-state changes are requested, so onCallStateChanged is the only callback this
        // listener gets.
        telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
