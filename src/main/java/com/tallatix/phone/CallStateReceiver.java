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

    private static MissedCallListener listener;

    /**
     * Each broadcast registers a new MissedCallListener, whose constructor re-reads the
     * missed-call count from the call log, in place of the one registered before.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Create a new PhoneStateListener
        final TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (listener != null) {
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        final MissedCallListener customPhoneListener = new MissedCallListener(context);
        listener = customPhoneListener;
        // Only call-state changes are requested, so onCallStateChanged is the only callback this
        // listener gets.
        telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
