/*
 * Handles SMS broadcasts. For an incoming message it decodes the PDUs into an SmsEntry and passes
 * it to the notification handler. For a sent-message confirmation it either forwards the result to
 * the stock Mms receiver or updates the stored message type itself, and shows a toast on failure.
 * WAP push broadcasts are matched, but nothing is done with them.
 */
package com.tallatix.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Telephony;
import android.provider.Telephony.Sms;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.tallatix.NotificationHandler;
import com.tallatix.StringIds;
import com.tallatix.model.SmsEntry;
import com.tallatix.system.AppStateHelper;

import java.util.Date;

public class SmsReceiver extends BroadcastReceiver {

	private int resultCode;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String type = intent.getType();
		// The result code set for this broadcast, such as the send status reported for a sent
		// message; the confirmation branch reads it.
		resultCode = getResultCode();

		SmsEntry messageData = null;

		if (intent != null) {
			if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
				messageData = buildMessage(context, intent);
				NotificationHandler.getInstance(context).handleNotification(messageData);
			} else
			// confirmation of a sent message
			if ("com.android.mms.transaction.MESSAGE_SENT".equals(action)) {

			    // the result goes to the stock Mms receiver only if it exists without the composer
			    PackageManager packageManager = context.getPackageManager();

			    // setClassName changes the received intent itself and returns it, so sentIntent
			    // and intent are the same object.
			    Intent sentIntent = intent.setClassName("com.android.mms", "com.android.mms.transaction.SmsReceiver");

			    // The result is forwarded only when the stock receiver exists and its composer
			    // activity does not; in every other case sentIntent becomes null.
			    if (packageManager.queryBroadcastReceivers(sentIntent, 0).size() > 0) {
			        Intent composerIntent = new Intent();
			        composerIntent.setClassName("com.android.mms", "com.android.mms.ui.ConversationComposer");
			        if (packageManager.queryIntentActivities(composerIntent, 0).size() > 0) {
			            sentIntent = null;
			        }
			    } else {
			        sentIntent = null;
			    }

			    // A null sentIntent means this receiver updates the message status itself.
			    if (sentIntent == null) {

			                Uri uri = intent.getData(); // the Uri of the message

			                // RESULT_OK marks the message as sent, radio off or no service queues
			                // it, and any other code marks it as failed.
			                if (resultCode == Activity.RESULT_OK) {

			                	MessageStatusUpdater.updateMessageType(context, uri, Sms.MESSAGE_TYPE_SENT);

			                } else if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF
			                        || resultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {
			                        // failed

			                	MessageStatusUpdater.updateMessageType(context, uri, Sms.MESSAGE_TYPE_QUEUED);

			                } else {
			                        // failed

			                	MessageStatusUpdater.updateMessageType(context, uri, Sms.MESSAGE_TYPE_FAILED);

			                }
			    }

			    if (resultCode != Activity.RESULT_OK) {
			        if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF
			                || resultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {

			            Toast.makeText(context, context.getString(StringIds.sendFailed),
			                            Toast.LENGTH_LONG).show();
			            
			        } else {

			            Toast.makeText(context, context.getString(StringIds.sendFailed),
			                            Toast.LENGTH_LONG).show();
			            
			        }
			    }
			    if (sentIntent != null) {
			            try {
			                // Passes the original result code on to the stock receiver through a
			                // broadcast PendingIntent with request code 0.
			                PendingIntent.getBroadcast(context, 0, sentIntent, 0).send(resultCode);
			            } catch (PendingIntent.CanceledException e) {
			                e.printStackTrace();
			            }
			    }
			} else
			if (Telephony.Sms.Intents.WAP_PUSH_RECEIVED_ACTION.equals(action)) {
				// Only the MMS content type is checked, and the block is empty, so such pushes end
				// here with no effect.
				if ("application/vnd.wap.mms-message".equals(type)) {
					// MMS push messages are not handled
				}
			}
		}
	}

	/**
	 * Expects at least one PDU. With none, messages stays null and the first messages[0] read
	 * throws.
	 */
	private static SmsEntry buildMessage(Context context, final Intent intent) {

		SmsEntry data = new SmsEntry();
		String sender;
		String content = null;
		SmsMessage[] messages = null;
		long date = 0;
		
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		
		if (pdus != null && pdus.length != 0) {
			byte[][] pduObjs = new byte[pdus.length][];

			for (int i = 0; i < pdus.length; i++) {
				pduObjs[i] = (byte[]) pdus[i];
			}
			
			// Each raw PDU is turned into one SmsMessage part, in the order given by the extra.
			byte[][] partPdus = new byte[pduObjs.length][];

			int pduCount = partPdus.length;

			messages = new SmsMessage[pduCount];

			for (int i = 0; i < pduCount; i++) {
				partPdus[i] = pduObjs[i];
				messages[i] = SmsMessage.createFromPdu(partPdus[i]);

			}
		}

		try {
			String senderId = null;
			ContactData contactData = null;
			// Any failure here drops to the catch and leaves sender null, including a null contact
			// when no match is found. The raw originating address is then used below.
			contactData = ContactLookup.findByPhoneNumber(context, messages[0].getOriginatingAddress());
			senderId = contactData.contactId;
			
			sender = ContactLookup.getDisplayName(context, senderId, messages[0].getOriginatingAddress());
		} catch (Exception ex) {
			sender = null;
			
			ex.printStackTrace();
		}
		
		if (sender == null){
			sender = messages[0].getOriginatingAddress();
		}
		
		// Built from all the parts. It supplies the contact Uri and is attached to the entry.
		SmsSummary conversation = new SmsSummary(context, messages, messages[0].getTimestampMillis());

		try {
			// A single part, or a replace-type message, uses the first part's display body;
			// otherwise the bodies of all parts are joined in order. For example, parts "Hel",
			// "lo" give "Hello". Any exception leaves the content empty.
			if (messages.length == 1 || messages[0].isReplace()) {
				content = messages[0].getDisplayMessageBody();
			} else {
				StringBuilder bodyText = new StringBuilder();
				
				for (int i = 0; i < messages.length; i++) {
					bodyText.append(messages[i].getMessageBody());
				}
				
				content = bodyText.toString();
			}
		} catch (Exception e) {
			content = "";
		}
		
		// Wrapping the value in a Date and calling getTime returns the same millisecond value.
		date = new Date(messages[0].getTimestampMillis()).getTime();

		{
			data.setTitle(sender);
			
			// The text is hidden only when privacy mode is on, the device is locked, show-content
			// is off and the environment is not trusted. Every other combination shows the full
			// content.
			if(AppStateHelper.isPrivacyModeEnabled(context)) {
				if(!AppStateHelper.isDeviceUnlocked(context)) {
					if(!AppStateHelper.isShowContentEnabled(context)) {
						if(AppStateHelper.isTrustedEnvironment(context)) {
							data.setText(content);
						} else {
							data.setText(context.getString(StringIds.hiddenMessage));
						}
					} else {
						data.setText(content);
					}
				} else {
					data.setText(content);
				}
			
			} else {
			
				data.setText(content);
				
			}
			data.setUri(conversation.getContactUri());
			data.setAttachment(conversation);
			data.setTime(date);
			
			ContactData contactData = null;
			// Looked up again because the earlier result is local to the try block; when no
			// contact matches, no timestamp is set.
			contactData = ContactLookup.findByPhoneNumber(context, messages[0].getOriginatingAddress());
			if (contactData != null) {
				// Long.parseLong throws if the looked-up contact id is not numeric, and nothing here
				// catches it.
				long timestamp = Long.parseLong(contactData.contactId);
				data.setTimestamp(timestamp);
			}
				
			// Thread id and address come from the raw originating address, not from the display
			// address that SmsSummary keeps.
			data.setThreadId(ContactLookup.lookupThreadId(context, messages[0].getOriginatingAddress()));
			data.setAddress(messages[0].getOriginatingAddress());
		}

		return data;
	}
}
