package com.tallatix.sms;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Telephony.Sms;
import android.provider.Telephony.Threads;
import android.text.TextUtils;

/**
 * Static lookups over the contacts and SMS providers. Message ids and thread ids are 0 when
 * nothing matches; folder 0, the only one the callers use, is the SMS store.
 */
public final class ContactLookup {

	private static final String MESSAGE_MATCH = Sms.BODY + " = ? AND (" + Sms.DATE + " = ? OR "
			+ Sms.DATE_SENT + " = ?)";

	/**
	 * The contact whose phone number matches, or null.
	 */
	public static ContactData findByPhoneNumber(Context context, String number) {
		if (TextUtils.isEmpty(number)) {
			return null;
		}
		return findContact(context, Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number)), PhoneLookup._ID);
	}

	/**
	 * The contact that holds the email address, or null.
	 */
	public static ContactData findByEmail(Context context, String address) {
		return findContact(context, Uri.withAppendedPath(Email.CONTENT_LOOKUP_URI,
				Uri.encode(address)), Email.CONTACT_ID);
	}

	/**
	 * The display name of the contact; null when it has none, and the caller then shows the
	 * address.
	 */
	public static String getDisplayName(Context context, String contactId, String address) {
		String[] row = firstRow(context, Contacts.CONTENT_URI, new String[] { Contacts.DISPLAY_NAME },
				Contacts._ID + " = ?", new String[] { contactId });
		return row == null ? null : row[0];
	}

	/**
	 * The conversation of the address, 0 when the SMS store holds none.
	 */
	public static long lookupThreadId(Context context, String address) {
		String[] row = firstRow(context, Sms.CONTENT_URI, new String[] { Sms.THREAD_ID },
				Sms.ADDRESS + " = ?", new String[] { address });
		return row == null || row[0] == null ? 0 : Long.parseLong(row[0]);
	}

	public static Intent getThreadIntent(long threadId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Threads.CONTENT_URI, threadId));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent getComposeIntent(String address) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", address, null));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * The id of the message with this body, received or sent at this time in the thread.
	 */
	public static long findMessageId(Context context, long threadId, long date, String body, int folder) {
		String[] row = firstRow(context, Sms.CONTENT_URI, new String[] { Sms._ID },
				Sms.THREAD_ID + " = ? AND " + MESSAGE_MATCH, new String[] { String.valueOf(threadId), body,
						String.valueOf(date), String.valueOf(date) });
		return row == null ? 0 : Long.parseLong(row[0]);
	}

	/**
	 * Files the message as read in its folder.
	 */
	public static void moveToFolder(Context context, long messageId, int folder) {
		if (messageId > 0) {
			ContentValues values = new ContentValues();
			values.put(Sms.READ, 1);
			values.put(Sms.SEEN, 1);
			context.getContentResolver().update(ContentUris.withAppendedId(Sms.CONTENT_URI, messageId),
					values, null, null);
		}
	}

	/**
	 * The type (inbox, sent, ...) of the stored message with this body and time, 0 if none.
	 */
	public static int getMessageType(Context context, long date, String body) {
		String[] row = firstRow(context, Sms.CONTENT_URI, new String[] { Sms.TYPE }, MESSAGE_MATCH,
				new String[] { body, String.valueOf(date), String.valueOf(date) });
		return row == null ? 0 : Integer.parseInt(row[0]);
	}

	/**
	 * The contact behind a caller's number, or null.
	 */
	public static SmsThread getSmsThread(Context context, String number) {
		ContactData contact = findByPhoneNumber(context, number);
		return contact == null ? null : new SmsThread(contact.contactId);
	}

	private static ContactData findContact(Context context, Uri uri, String idColumn) {
		String[] row = firstRow(context, uri, new String[] { idColumn, Contacts.LOOKUP_KEY,
				Contacts.DISPLAY_NAME }, null, null);
		return row == null ? null : new ContactData(row[0], row[1], row[2]);
	}

	/**
	 * The first row of the query as strings, null when there is none.
	 */
	private static String[] firstRow(Context context, Uri uri, String[] projection, String selection,
			String[] selectionArgs) {
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		String[] row = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				row = new String[projection.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = cursor.getString(i);
				}
			}
			cursor.close();
		}
		return row;
	}
}
