/*
 * Drives the SMS path end to end inside Robolectric. Each test builds a real SMS-DELIVER PDU,
 * broadcasts it as SMS_RECEIVED, and then inspects the newest popup entry held by
 * NotificationHandler's alert manager. Replies go out through the entry's attachment and are
 * captured by the SmsManager shadow. Their result is fed back by re-broadcasting the saved sent
 * intent with a chosen result code. TelephonyProvider is reinstalled before each test and holds
 * the sms and contacts tables, so reply status, read flags and contact lookups are all checked as
 * rows in its in-memory database.
 */
package com.tallatix.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.CoreTests;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.alert.AlertActivity;
import com.tallatix.alert.AlertItem;
import com.tallatix.model.NotificationHelper;
import com.tallatix.model.SmsEntry;
import com.tallatix.util.IconLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** An incoming SMS pops up with the contact's name; the reply is sent and its status recorded. */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** An SMS-DELIVER PDU in UCS-2 from an international number. */
    public static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Drops the leading '+', so from must start with exactly one non-digit character followed
        // by digits only.
        String digits = from.substring(1);
        out.write(0);
        out.write(0x04);
        // The address length is the digit count (8 for "+15551234"), not the number of bytes the
        // loop below writes.
        out.write(digits.length());
        out.write(0x91);
        // Digits are packed two per byte, the second digit of each pair in the high nibble.
        // "+15551234" gives 0x51 0x55 0x21 0x43, and an odd count pads the last high nibble with
        // 0xF, so "+123" ends in 0xF3.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
        out.write(0);
        out.write(0x08);
        out.write(new byte[] { 0x62, 0x21, (byte) 0x81, 0x21, 0x43, 0, 0 }, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Body length in bytes, two per UTF-16 unit: 26 for the 13-character "See you at 8?".
        // write(int) keeps only the low eight bits, so the text must stay under 128 characters.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    public static void receive(Context context, String from, String text) {
        // The PDUs travel as an Object array under the "pdus" extra, one PDU per element, as in
        // the platform's SMS_RECEIVED broadcast.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", (Serializable) new Object[] { deliverPdu(from, text) });
        context.sendBroadcast(intent);
        // Idling the main looper runs the registered receivers now, so callers can assert as soon
        // as receive returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        CoreTests.reset();
        TelephonyProvider.install();
        // The contact's number equals the test sender, so the provider's phone_lookup query
        // matches it and names the popup "Ann Example".
        TelephonyProvider.db.execSQL("INSERT INTO contacts VALUES (7, 'key7', 'Ann Example', '+15551234')");
        // This earlier message puts thread 3 on this address; typeOfReply asserts that every reply
        // lands in that thread.
        TelephonyProvider.db.execSQL("INSERT INTO sms (thread_id, address, body, date, type) VALUES (3, '+15551234', 'old', 1, 1)");
    }

    private SmsEntry popupEntry() {
        // The last alert item is the most recently received entry.
        List<AlertItem> items = NotificationHandler.getInstance(app).getAlertManager().getItems();
        return (SmsEntry) items.get(items.size() - 1).getNotification();
    }

    private Intent sendReply(String text) {
        popupEntry().getAttachment().sendReply(text);
        // The shadow keeps only the last multipart send; joining its parts must give back the
        // whole reply, however it was split.
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("+15551234", sent.getDestinationAddress());
        assertEquals(text, String.join("", sent.getParts()));
        // The saved intent of the first sent PendingIntent lets a test broadcast the send result
        // itself, with any result code.
        return shadowOf(sent.getSentIntents().get(0)).getSavedIntent();
    }

    private int typeOfReply(String text) {
        // Finds the row by body, so each test's reply text must be unique among the rows.
        Cursor c = TelephonyProvider.db.rawQuery("SELECT type, thread_id FROM sms WHERE body = ?", new String[] { text });
        c.moveToFirst();
        assertEquals(3, c.getInt(1));
        return c.getInt(0);
    }

    @Test
    public void smsShowsPopupWithContactAndReplyIsSentAndRecorded() {
        // The incoming row is inserted before the broadcast, with date_sent set to the timestamp
        // parsed back from the same PDU. The read-flag check below uses that value to find the row
        // again.
        long sent = SmsMessage.createFromPdu(deliverPdu("+15551234", "See you at 8?")).getTimestampMillis();
        TelephonyProvider.db.execSQL("INSERT INTO sms (thread_id, address, body, date, date_sent, type) VALUES"
                + " (3, '+15551234', 'See you at 8?', 5, ?, 1)", new Object[] { sent });
        receive(app, "+15551234", "See you at 8?");

        // Receiving the SMS starts AlertActivity to show the popup.
        assertEquals(AlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SmsEntry entry = popupEntry();
        assertEquals("Ann Example", entry.getTitle());
        assertEquals("See you at 8?", entry.getText());
        // The URI points to contact 7 from setUp, found through the sender's number.
        assertEquals("content://com.android.contacts/contacts/7", entry.getUri().toString());

        Intent sentIntent = sendReply("On my way");
        // Right after sending, before any result arrives, the reply is recorded as outbox.
        assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, typeOfReply("On my way"));
        // The ordered broadcast carries the result code, here RESULT_OK, which moves the reply
        // from outbox to sent.
        app.sendOrderedBroadcast(new Intent(sentIntent), null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, typeOfReply("On my way"));
        // By this point the incoming message, found by its date_sent, has read set to 1.
        Cursor incoming = TelephonyProvider.db.rawQuery("SELECT read FROM sms WHERE date_sent = ?", new String[] { "" + sent });
        incoming.moveToFirst();
        assertEquals(1, incoming.getInt(0));

        // opening the entry goes to its conversation
        NotificationHelper.openEntry(app, entry);
        assertEquals("content://mms-sms/conversations/3", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactPhotoBecomesTheIconAndItsStreamsAreClosed() throws Exception {
        // openFile returns this file for any URI; while photo is null the provider throws
        // FileNotFoundException instead.
        TelephonyProvider.photo = File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", TelephonyProvider.photo);
        receive(app, "+15551234", "Photo?");

        assertTrue(IconLoader.loadIcon(app, popupEntry()) != null);
        // At least one descriptor must have been opened on the photo, and every one of them must
        // be closed once the icon has loaded.
        assertTrue(!TelephonyProvider.photoFiles.isEmpty());
        for (android.os.ParcelFileDescriptor file : TelephonyProvider.photoFiles) {
            assertTrue(!file.getFileDescriptor().valid());
        }
    }

    @Test
    public void failedSendIsQueuedWithoutServiceAndFailedOtherwise() {
        receive(app, "+15551234", "Call me");
        Intent sentIntent = sendReply("Later");
        // Reuses the same saved intent, first with no-service: the reply becomes queued and the
        // send-failed toast shows.
        app.sendOrderedBroadcast(new Intent(sentIntent), null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Telephony.Sms.MESSAGE_TYPE_QUEUED, typeOfReply("Later"));
        assertEquals(app.getString(StringIds.sendFailed), ShadowToast.getTextOfLatestToast());

        // A generic failure sent through the same intent then turns the queued reply into failed.
        app.sendOrderedBroadcast(new Intent(sentIntent), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, typeOfReply("Later"));
    }

    @Test
    public void unknownSenderShowsNumberAndPrivacyHidesTextOnSecureLock() {
        PreferenceUtils.putString(app, "pref_display_privacy", "hidewhenscreenlocked");
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is both locked and secure, the case the hidewhenscreenlocked setting
        // applies to.
        shadowOf(keyguard).setKeyguardLocked(true);
        shadowOf(keyguard).setIsKeyguardSecure(true);

        receive(app, "+15559876", "Secret");

        SmsEntry entry = popupEntry();
        // No contact has this number, so the title falls back to the raw number.
        assertEquals("+15559876", entry.getTitle());
        assertTrue(!entry.getText().equals("Secret"));
        NotificationHelper.openEntry(app, entry);
        // The '+' is percent-encoded as %2B in the smsto: URI.
        assertEquals("smsto:%2B15559876", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
