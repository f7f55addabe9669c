package com.tallatix.model;

import com.tallatix.api.ApiNotification;

import java.io.Serializable;

/**
 * Base of all entry kinds; the is* flags decide which subclass casts in isSimilar and isDuplicate
 * are valid.
 */
public abstract class Entry implements Serializable {

    private String title;
    private String text;
    private long time;
    private boolean dismissed = false;
    private boolean ongoing;

    /**
     * Similar means same content, stricter than isDuplicate; entries of different kinds are never
     * similar, and null gives false.
     */
    public final boolean isSimilar(Entry en) {
        boolean similar = false;
        if (en != null) {
            // The casts rely on each subclass returning true only from its own is* flag.
            if (this.isNotification() && en.isNotification()) {
                similar = ((NotificationEntry) en).isSameNotification((NotificationEntry) this);
            } else if (this.isSms() && en.isSms()) {
                // Duplicate sms = same address + same text
                similar = ((SmsEntry) en).getAddress().equals(((SmsEntry) this).getAddress())
                        && ((SmsEntry) en).getText().equals(((SmsEntry) this).getText());
            } else if (this.isCall() && en.isCall()) {
                similar = ((CallEntry) en).hasSameNumberAs((CallEntry) this);
            } else if (this.isApi() && en.isApi()) {
                similar = ((ApiNotification) en).isDuplicateOf((ApiNotification) this);
            }
        }
        return similar;
    }

    /**
     * Duplicate means the new entry replaces the old one: same package, same sms address, same
     * call number, or an API match.
     */
    public final boolean isDuplicate(Entry en) {
        boolean duplicate = false;
        if (en != null) {
            // Overwrite entries from the same package
            if (this.isNotification() && en.isNotification()
                    && ((NotificationEntry) this).isSamePackage((NotificationEntry) en)) {
                duplicate = true;
            } else if (this.isSms() && en.isSms()
                    && ((SmsEntry) this).getAddress().equals(((SmsEntry) en).getAddress())) {
                duplicate = true;
            } else if (this.isCall() && en.isCall()
                    && ((CallEntry) this).hasSameNumber((CallEntry) en)) {
                duplicate = true;
            } else {
                duplicate = this.isApi() && en.isApi()
                        && ((ApiNotification) this).isSameAs((ApiNotification) en);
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
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(title);
        sb.append(" - ");
        sb.append(text);
        sb.append("]");
        return sb.toString();
    }
}
