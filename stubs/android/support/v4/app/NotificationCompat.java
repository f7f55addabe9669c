// Stand-in for the support library's NotificationCompat: the builder and styles this app calls, built by the platform's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Collects the notification's settings in a platform Notification.Builder and, on build, turns the
 * chosen style into its platform form. Unlike the support library, whose build on API 24 and later
 * leaves contentView and bigContentView null unless custom views were set, this stub always sets
 * both from createContentView and createBigContentView, which exist only from API 24.
 */
public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder platform;
        private Style style;

        public Builder(Context context) {
            platform = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            platform.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            platform.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            platform.setContentText(text);
            return this;
        }

        public Builder setSubText(CharSequence text) {
            platform.setSubText(text);
            return this;
        }

        public Builder setContentInfo(CharSequence info) {
            platform.setContentInfo(info);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            platform.setTicker(ticker);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            platform.setContentIntent(intent);
            return this;
        }

        public Builder setStyle(Style newStyle) {
            style = newStyle;
            return this;
        }

        public Notification build() {
            if (style != null) {
                platform.setStyle(style.toPlatform());
            }
            Notification notification = platform.build();
            // From API 24 the platform leaves the views to the system; callers here read them.
            // The platform hands back the same object each build and would take views already
            // set on it for custom ones, so they are cleared and made anew.
            notification.contentView = null;
            notification.bigContentView = null;
            RemoteViews content = platform.createContentView();
            RemoteViews big = platform.createBigContentView();
            notification.contentView = content;
            notification.bigContentView = big;
            return notification;
        }
    }

    /** An expanded layout: its title and summary, and what the subtype adds. */
    public abstract static class Style {
        CharSequence title, summary;

        public Style setBigContentTitle(CharSequence bigContentTitle) {
            title = bigContentTitle;
            return this;
        }

        public Style setSummaryText(CharSequence summaryText) {
            summary = summaryText;
            return this;
        }

        abstract Notification.Style toPlatform();
    }

    public static class BigTextStyle extends Style {
        private CharSequence text;

        public BigTextStyle bigText(CharSequence bigText) {
            text = bigText;
            return this;
        }

        @Override
        Notification.Style toPlatform() {
            Notification.BigTextStyle s = new Notification.BigTextStyle().bigText(text);
            if (title != null) {
                s.setBigContentTitle(title);
            }
            if (summary != null) {
                s.setSummaryText(summary);
            }
            return s;
        }
    }

    public static class InboxStyle extends Style {
        private final ArrayList<CharSequence> lines = new ArrayList<>();

        public InboxStyle addLine(CharSequence line) {
            lines.add(line);
            return this;
        }

        @Override
        Notification.Style toPlatform() {
            Notification.InboxStyle s = new Notification.InboxStyle();
            if (title != null) {
                s.setBigContentTitle(title);
            }
            if (summary != null) {
                s.setSummaryText(summary);
            }
            for (CharSequence line : lines) {
                s.addLine(line);
            }
            return s;
        }
    }
}
