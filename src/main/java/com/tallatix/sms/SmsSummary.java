/*
 * Holds a summary of a received, possibly multi-part, SMS for replying. The constructor takes the
 * first part's address and class, joins the body, resolves a contact by email or phone number, and
 * asks for the message type. sendReply finds the matching stored message by thread, time, body and
 * folder, caches its id, moves it to the folder and sends the reply through MessageStatusUpdater.
 */
package com.tallatix.sms;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

public final class SmsSummary {

	private Context context;

	private int folder = 0;

	private String address = null;
	private String body = null;
	private long timestamp = 0;
	private int messageType = 0;
	private long threadId = 0;
	private String contactId = null;
	private String contactKey = null;
	private String displayName = null;

	private boolean showNotification = true;

	private int status = 0;
	private long cachedMatchId = 0;

	private boolean isEmail = false;
	private SmsMessage.MessageClass messageClass = null;

	/**
	 * msgs must have at least one element; the address, class and timestamp-related fields come
	 * from the first part.
	 */
	public SmsSummary(Context context, SmsMessage[] msgs, long timeMillis) {

		SmsMessage sms = msgs[0];

		this.context = context;
		timestamp = timeMillis;
		folder = 0;
		address = sms.getDisplayOriginatingAddress();
		isEmail = sms.isEmail();
		messageClass = sms.getMessageClass();

		String msgBody;
		try {
			if (msgs.length == 1 || sms.isReplace()) {
				msgBody = sms.getDisplayMessageBody();
			} else {
				StringBuilder body = new StringBuilder();
				for (int i = 0; i < msgs.length; i++) {
					body.append(msgs[i].getMessageBody());
				}
				msgBody = body.toString();
			}
		} catch (Exception e) {
			msgBody = "";
		}
		body = msgBody;

		ContactData contactData = null;
		if (isEmail) {
			contactData = ContactLookup.findByEmail(this.context, address);

			displayName = address;
		} else {
			contactData = ContactLookup.findByPhoneNumber(this.context, address);

			displayName = PhoneNumberUtils.formatNumber(address);
		}
		
		if (contactData != null) {
			contactId = contactData.contactId;
			contactKey = contactData.lookupKey;
			displayName = contactData.displayName;
		}

		messageType = ContactLookup.getMessageType(this.context, timestamp, body);

		// Null here when the matched contact has no display name, or when the address or its
		// formatted form is null; the platform's unknown-name string is used then.
		if (displayName == null) {
			displayName = this.context.getString(android.R.string.unknownName);
		}
	}

	/**
	 * Looked up lazily and cached, with zero meaning not yet known, so a lookup that returns zero
	 * is repeated on every call.
	 */
	private long threadId(Context context) {
		if (threadId == 0) {
			threadId = ContactLookup.lookupThreadId(context, address);
		}

		return threadId;
	}

	/**
	 * Null when no contact matched in the constructor.
	 */
	public Uri getContactUri() {
		return contactId == null ? null
				: Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,	contactId);
	}

	public boolean sendReply(String text) {
		
		// Zero means the message id has not been looked up yet; once found, it is reused on later
		// replies.
		if (cachedMatchId == 0) {
			cachedMatchId = ContactLookup.findMessageId(context, threadId(context), timestamp, body, folder);
		}

		ContactLookup.moveToFolder(context, cachedMatchId, folder);

		return new MessageStatusUpdater(
				context, new String[] { address }, text,
				threadId(context)).process();
	}
}
