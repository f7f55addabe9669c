package com.tallatix.phone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Static helpers for placing calls and reading call state.
 */
public final class PhoneCallUtils {

    /**
     * Initialize a phone call to the given number.
     *
     * @param context the application context
     * @param number the number to call
     */
    public static void callNumber(final Context context, final String number) {
        try {
            final String callMessage = "Calling number : " + number;
            final Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            // Needed because the context may not be an Activity.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        } catch (final ActivityNotFoundException e) {
            final String errorMessage = "Call initialization failed : " + e.getMessage();
        }
    }

    /**
     * Determines whether the phone currently has an active call.
     *
     * @param context the application context
     * @return true, if device has an active call
     */
    public static boolean isInCall(final Context context) {
        // Both RINGING and OFFHOOK count as in a call.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static void listenForCalls(final Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This listener does nothing beyond the base class, so the registration has no visible
        // effect here.
        final PhoneStateListener callStateListener = new SilentPhoneStateListener();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
