/*
 * Base type for every shown item: title, text, time, ongoing flag and a dismissed flag. Each
 * subclass turns on exactly one of the four kind checks by overriding it. isSimilar and
 * isDuplicate use those checks to cast both entries to the same subclass before comparing them.
 * Entries of different kinds, or a null argument, are never similar or duplicates.
 */
package com.tallatix.model;

import com.tallatix.api.ApiNotification;

import java.io.Serializable;

public abstract class Entry implements Serializable {

    private String title;
    private String text;
    private long time;
    private boolean dismissed = false;
    private boolean ongoing;

    /**
     * Compares by content, not just by source. Notifications need the same package, title and
     * text, SMS the same address and text, calls the same number and API entries isSameAs.
     * Example: two SMS from one address reading "Hi" and "Bye" are not similar, though isDuplicate
     * calls them duplicates.
     */
    public final boolean isSimilar(Entry other) {
        boolean similar = false;
        if (other != null) {
            if (this.isNotification() && other.isNotification()) {
                similar = ((NotificationEntry) other).isSameNotification((NotificationEntry) this);
            } else if (this.isSms() && other.isSms()) {
                // Duplicate sms = same address + same text
                similar = ((SmsEntry) other).getAddress().equals(((SmsEntry) this).getAddress())
                        && ((SmsEntry) other).getText().equals(((SmsEntry) this).getText());
            } else if (this.isCall() && other.isCall()) {
                similar = ((CallEntry) other).hasSameNumberAs((CallEntry) this);
            } else if (this.isApi() && other.isApi()) {
                similar = ((ApiNotification) other).isSameAs((ApiNotification) this);
            }
        }
        return similar;
    }

    /**
     * Compares by source only, so a newer entry can replace an older one from the same place.
     * Notifications match on package, SMS on address, calls on number and API entries on isSameAs.
     */
    public final boolean isDuplicate(Entry other) {
        boolean duplicate = false;
        if (other != null) {
            // Overwrite entries from the same package
            if (this.isNotification() && other.isNotification()
                    && ((NotificationEntry) this).isSamePackage((NotificationEntry) other)) {
                duplicate = true;
            } else if (this.isSms() && other.isSms()
                    && ((SmsEntry) this).getAddress().equals(((SmsEntry) other).getAddress())) {
                duplicate = true;
            } else if (this.isCall() && other.isCall()
                    && ((CallEntry) this).hasSameNumberAs((CallEntry) other)) {
                duplicate = true;
            } else {
                // This branch also takes every pair whose kinds differ, and for those it yields
                // false.
                duplicate = this.isApi() && other.isApi()
                        && ((ApiNotification) this).isSameAs((ApiNotification) other);
            }
        }
        return duplicate;
    }

    public boolean isSms() {
        return false;
    }

    public boolean isCall() {
        return false;
    }

    public boolean isNotification() {
        return false;
    }

    public boolean isApi() {
        return false;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    public final void setTime(final long time) {
        this.time = time;
    }

    public final void setOngoing(final boolean ongoing) {
        this.ongoing = ongoing;
    }

    /**
     * There is no way to clear this flag again once it is set.
     */
    public final void dismiss() {
        dismissed = true;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final long getTime() {
        return time;
    }

    public final boolean isDismissed() {
        return dismissed;
    }

    public final boolean isOngoing() {
        return ongoing;
    }

    @Override
    public String toString() {
        // StringBuilder appends a null title or text as "null". A title "Ann" with text "Hi" gives
        // "[Ann - Hi]".
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(title);
        sb.append(" - ");
        sb.append(text);
        sb.append("]");
        return sb.toString();
    }
}
