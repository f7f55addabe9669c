/*
 * Turns an incoming push message, delivered as an Intent, into a status-bar notification.
 * onHandleIntent first classifies the intent: only the RECEIVE action produces a message type, and
 * that type defaults to "gcm" when the "message_type" extra is absent. Send errors and
 * deleted-message reports are only logged. A regular message is posted only when it has a
 * non-empty title plus either body text or big text. Completion of the wakeful intent runs after
 * every branch, including ignored and empty messages.
 */
package com.tallatix.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tallatix.DrawableIds;
import com.tallatix.MonitoringListActivity;

/**
 * This {@code IntentService} does the actual handling of the GCM message and shows it
 * as a notification. When the work is done, it completes the wakeful intent delivered
 * by {@link GcmReceiver}.
 */
public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Assigned only just before a notification is posted, and read nowhere else here.
     */
    private NotificationManager notificationManager;

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // Stays null for any action other than RECEIVE, which makes every type check below fail,
        // so such an intent is simply completed.
        String messageType = null;
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            messageType = intent.getStringExtra("message_type");
            if (messageType == null) {
                messageType = "gcm";
            }
        }

        // An empty bundle skips all handling but still reaches the completion call at the end.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; any other message type is ignored.
             */
            if ("send_error".equals(messageType)) {
                Log.w("GcmIntentService", "Send error: " + extras.toString());
            } else if ("deleted_messages".equals(messageType)) {
                Log.w("GcmIntentService", "Deleted messages on server: " + extras.toString());

                // If it's a regular GCM message, do some work.
            } else if ("gcm".equals(messageType)) {
                Log.i("GcmIntentService", "Received: " + extras.toString());

                // Each field is an optional string read by key; a missing key gives null, which
                // the checks below treat the same as an empty string.
                final String contentTitle = extras.getString("contentTitle");
                final String contentText = extras.getString("contentText");
                final String bigText = extras.getString("bigText");
                final String tickerText = extras.getString("tickerText");

                // Check if we have content to show in notification
                if (contentTitle != null && !contentTitle.isEmpty() && ((contentText != null && !contentText.isEmpty())
                        || (bigText != null && !bigText.isEmpty()))) {
                    // Reached only with a non-empty title and at least one of contentText or
                    // bigText; a title with only bigText still posts, while a title alone takes
                    // the warning branch.
                    notificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    // Tapping the notification opens MonitoringListActivity, using request code 0
                    // and no flags.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                            new Intent(this, MonitoringListActivity.class), 0);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                            this).setSmallIcon(DrawableIds.app_icon).setContentTitle(contentTitle);

                    // Set big text style if provided
                    if (bigText != null && !bigText.isEmpty())
                        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));

                    if (tickerText != null && !tickerText.isEmpty())
                        mBuilder.setTicker(tickerText);

                    // Set text if provided
                    if (contentText != null && !contentText.isEmpty())
                        mBuilder.setContentText(contentText);

                    mBuilder.setContentIntent(contentIntent);
                    // The fixed id 1 means each new message replaces the previously shown
                    // notification instead of adding another one.
                    notificationManager.notify(1, mBuilder.build());
                } else {
                    Log.w("GcmIntentService", "Empty title or text");
                }
            }
        }
        // Complete the wakeful intent delivered by the receiver.
        GcmReceiver.completeWakefulIntent(intent);
    }
}
