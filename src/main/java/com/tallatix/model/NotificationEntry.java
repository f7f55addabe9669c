/*
 * An Entry built from a status bar notification. It keeps the Notification object for opening it
 * later, the source package, a subject line, the action array, and the id and tag used to cancel
 * it from the status bar.
 */
package com.tallatix.model;

import android.app.Notification;

public class NotificationEntry extends Entry {

    private String subject;
    private String packageName;
    private Notification notification;
    private NotificationAction[] actions;
    private String tag;
    private int id;
    private int count = 0;

    @Override
    public final boolean isNotification() {
        return true;
    }

    /**
     * True when package, title and text all match. The other entry's package and title must be
     * non-null, or it throws NullPointerException. Entry.isSimilar uses this.
     */
    public final boolean isSameNotification(NotificationEntry other) {
        return other.packageName.equals(packageName)
                && other.getTitle().equals(this.getTitle())
                && other.getText().equals(this.getText());
    }

    /**
     * Entry.isDuplicate uses this, so any two notifications from one app count as duplicates. This
     * entry's package must be non-null.
     */
    public final boolean isSamePackage(NotificationEntry other) {
        return packageName.equals(other.packageName);
    }

    public final void setNotification(final Notification notification) {
        this.notification = notification;
    }

    public final void setSubject(final String subject) {
        this.subject = subject;
    }

    /**
     * Only set when the entry comes from a StatusBarNotification. Entries built from accessibility
     * events keep id 0 and tag null, and those are the values dismissFromStatusBar passes on.
     */
    public final void setId(final int id) {
        this.id = id;
    }

    public final void setTag(final String tag) {
        this.tag = tag;
    }

    public final Notification getNotification() {
        return notification;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return id;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public final void setActions(final NotificationAction[] actions) {
        this.actions = actions;
    }

    public final NotificationAction[] getActions() {
        return actions;
    }

}
