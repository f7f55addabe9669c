/*
 * Tracks the phone's call state to report whether a call is active, and to start a missed-call
 * check when a call ends. All of its state except the Context is static. Every instance, including
 * one that CallStateReceiver replaces, therefore shares the missed-call count, the last state and
 * the in-call flag.
 */
package com.tallatix.phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tallatix.system.AppStateHelper;

/**
 * Detects missed calls through phone state changes.
 */
public final class MissedCallListener extends PhoneStateListener {

    static int missedCallCount;
    private static int lastCallState;
    private static boolean inCall = false;
    Context context;

    public MissedCallListener(final Context context) {
        this.context = context;
        final String[] projection = new String[] {
                CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE
        };

        final Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
                CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null, CallLog.Calls.DEFAULT_SORT_ORDER + " ");
        // Sets the baseline that MissedCallCheckTask compares against, so missed calls already in
        // the log when a listener is built never raise a notification.
        missedCallCount = cursor.getCount();
        cursor.close();
    }

    public static boolean isInCall() {
        return inCall;
    }

    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                inCall = false;
                // Fires only on a move into idle from another state, such as RINGING then IDLE or
                // OFFHOOK then IDLE. A repeated IDLE starts nothing.
                if (AppStateHelper.isNotifierPro(context) && lastCallState != TelephonyManager.CALL_STATE_IDLE) {
                    new MissedCallCheckTask(this).start();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                inCall = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                inCall = true;
                break;
            default:
                inCall = false;
                break;
        }
        // Recorded after the switch so that the idle check above sees the previous state, not the
        // current one.
        lastCallState = state;
    }

}
