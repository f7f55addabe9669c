/*
 * Installs a fake telephony provider, feeds one incoming SMS through SmsJobsTest.receive, builds
 * the popup from the launched intent and works its reply controls. The action button reveals the
 * reply layout, and cancel hides it again and shows the action button. Send passes the typed text
 * to SmsManager, empties the queue and finishes the popup.
 */
package com.tallatix.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.tallatix.CoreTests;
import com.tallatix.NotificationHandler;
import com.tallatix.ViewIds;
import com.tallatix.sms.SmsJobsTest;
import com.tallatix.sms.TelephonyProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** An SMS popup opens a reply field; cancel restores the buttons, send hands the text on and closes. */
@RunWith(RobolectricTestRunner.class)
public class PopupReplyTest {

    @After
    public void forgetPopup() {
        CoreTests.forgetPopup();
    }

    @Test
    public void replyTypedInThePopupIsSentAndClosesIt() {
        Application app = CoreTests.reset();
        TelephonyProvider.install();
        SmsJobsTest.receive(app, "+15551234", "See you at 8?");
        AlertActivity popup = Robolectric.buildActivity(AlertActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        CoreTests.idle(500);
        View reply = popup.findViewById(ViewIds.reply_layout);
        View action = popup.findViewById(ViewIds.button_action);

        // For an SMS item, the action button opens the reply field instead of firing a
        // notification action.
        action.performClick();
        assertEquals(View.VISIBLE, reply.getVisibility());
        popup.findViewById(ViewIds.button_cancel).performClick();
        assertEquals(View.GONE, reply.getVisibility());
        assertEquals(View.VISIBLE, action.getVisibility());

        action.performClick();
        ((EditText) popup.findViewById(ViewIds.reply_input)).setText("On my way");
        popup.findViewById(ViewIds.button_send).performClick();
        // idle(500) lets the send and the popup close finish their delayed main-thread work.
        CoreTests.idle(500);

        // The reply is read from the multipart send even for a short text, so the parts are joined
        // before comparing; the destination is the incoming sender's number.
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("+15551234", sent.getDestinationAddress());
        assertEquals("On my way", String.join("", sent.getParts()));
        assertTrue(NotificationHandler.getInstance(app).getAlertManager().getItems().isEmpty());
        assertTrue(popup.isFinishing());
    }
}
