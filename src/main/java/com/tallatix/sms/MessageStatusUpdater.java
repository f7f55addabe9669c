package com.tallatix.sms;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony.Sms;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * Sends a text and keeps its row in the SMS store up to date. process() files the text in the
 * outbox for each address and sends it; the radio's result comes back to SmsReceiver as
 * MESSAGE_SENT with the row's Uri as data, and SmsReceiver sets the row's type through
 * updateMessageType.
 */
public final class MessageStatusUpdater {

	private final Context context;
	private final String[] addresses;
	private final String text;
	private final long threadId;

	public MessageStatusUpdater(Context context, String[] addresses, String text, long threadId) {
		this.context = context;
		this.addresses = addresses;
		this.text = text;
		this.threadId = threadId;
	}

	/**
	 * Sets the type (sent, queued, failed, ...) of the message at uri; false when no row changed.
	 */
	public static boolean updateMessageType(Context context, Uri uri, int type) {
		if (uri == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(Sms.TYPE, type);
		return context.getContentResolver().update(uri, values, null, null) > 0;
	}

	/**
	 * Sends the text to every address; false when there is nothing to send.
	 */
	public boolean process() {
		if (text == null || text.length() == 0) {
			return false;
		}
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(text);
		for (String address : addresses) {
			ContentValues values = new ContentValues();
			values.put(Sms.ADDRESS, address);
			values.put(Sms.BODY, text);
			values.put(Sms.DATE, System.currentTimeMillis());
			values.put(Sms.READ, 1);
			values.put(Sms.TYPE, Sms.MESSAGE_TYPE_OUTBOX);
			if (threadId > 0) {
				values.put(Sms.THREAD_ID, threadId);
			}
			Uri uri = context.getContentResolver().insert(Sms.CONTENT_URI, values);

			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			for (int i = 0; i < parts.size(); i++) {
				sentIntents.add(PendingIntent.getBroadcast(context, 0, new Intent(
						"com.android.mms.transaction.MESSAGE_SENT", uri, context, SmsReceiver.class), 0));
			}
			smsManager.sendMultipartTextMessage(address, null, parts, sentIntents, null);
		}
		return true;
	}
}
