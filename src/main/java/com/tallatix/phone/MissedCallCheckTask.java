/*
 * Turns a newly logged missed call into a notification, once the timer base (built with 2000)
 * calls onTimeout. MissedCallListener starts it when a call ends. It counts the missed-type rows
 * in the call log and compares that number with the static count MissedCallListener keeps, and
 * only a rise triggers any work. The first row under the provider's default sort order becomes a
 * CallEntry, which is handed to NotificationHandler.
 */
package com.tallatix.phone;

import android.database.Cursor;
import android.provider.CallLog;

import com.tallatix.NotificationHandler;
import com.tallatix.StringIds;
import com.tallatix.model.CallEntry;
import com.tallatix.sms.ContactLookup;
import com.tallatix.sms.SmsThread;
import com.tallatix.system.AppStateHelper;
import com.tallatix.util.CallbackCountDownTimer;

import java.util.Date;

final class MissedCallCheckTask extends CallbackCountDownTimer {
    /**
     * Supplies the Context used for the query, the strings and the notification; the count itself
     * is static on MissedCallListener.
     */
    final MissedCallListener listener;

    MissedCallCheckTask(final MissedCallListener listener) {
        super(2000L);
        this.listener = listener;
    }

    @Override
    protected final void onTimeout() {
        final String[] projection = new String[] {
                CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE
        };

        final Cursor cursor = listener.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
                CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null, CallLog.Calls.DEFAULT_SORT_ORDER + " ");
        final int count = cursor.getCount();

        final String countMessage = "Missed calls count : " + count;
        final String previousCountMessage = "Previous missed calls count : " + MissedCallListener.missedCallCount;

        // Example: the listener saw 3 missed calls and the log now holds 4, so the stored count
        // becomes 4 and one notification is built. If the count is equal or lower, nothing is sent
        // and the stored count stays as it was.
        if (count > MissedCallListener.missedCallCount) {
            MissedCallListener.missedCallCount = cursor.getCount();
            cursor.moveToFirst();
            final SmsThread contact = ContactLookup.getSmsThread(
                    listener.context, cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));

            final CallEntry callEntry = new CallEntry();
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            // The title falls back from the cached contact name, to the number unless it is empty
            // or "-2", and then to the unknown-caller string.
            if (name != null && !name.equals("")) {
                final String nameMessage = "Name retrieved : " + name;
                callEntry.setTitle(name);
            } else {
                name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                if (name != null && !name.equals("") && !name.equals("-2")) {
                    final String numberMessage = "Number retrieved : " + name;
                    callEntry.setTitle(name);
                } else {
                    callEntry.setTitle(listener.context.getText(StringIds.unknownCaller).toString());
                }
            }

            // The shorter ticker text is used only in fallback mode with none of the three
            // notifier styles active; every other combination gets the full missed-call text.
            if (AppStateHelper.isFallbackMode(listener.context)
                    && !AppStateHelper.isNotifierPro(listener.context)
                    && !AppStateHelper.isPopupNotifier(listener.context)
                    && !AppStateHelper.isWp7Notifications(listener.context)) {
                callEntry.setText(listener.context.getString(StringIds.missedCallTicker));
            } else {
                callEntry.setText(listener.context.getString(StringIds.missedCallText));
            }
            // This is the time of the check, not the call's own time in the log.
            callEntry.setTime(new Date().getTime());
            callEntry.setContactName(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
            callEntry.setNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
            callEntry.setContact(contact);

            NotificationHandler.getInstance(listener.context).handleNotification(callEntry);
        }
        cursor.close();
    }
}
