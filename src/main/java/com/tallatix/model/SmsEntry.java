/*
 * An Entry for a text message, identified by its sender address. It also carries the thread id,
 * the message Uri, an SmsSummary attachment and its own timestamp, kept apart from Entry's time.
 */
package com.tallatix.model;

import android.net.Uri;

import com.tallatix.sms.SmsSummary;

public final class SmsEntry extends Entry {

	private long threadId;
	private Uri uri;
	private String address;
	private SmsSummary attachment;
    private long timestamp;

	@Override
	public final boolean isSms() {
		return true;
	}

	@Override
	public final boolean isCall() {
		return false;
	}

	public final void setThreadId(final long threadId) {
		this.threadId = threadId;
	}
	
	public final void setUri(final Uri uri) {
		this.uri = uri;
	}
	
	public final String getAddress() {
		return address;
	}
	
	/**
	 * Set this before entries are compared. Entry.isSimilar calls equals on the other entry's
	 * address and isDuplicate on this one's, so a null address throws NullPointerException.
	 */
	public final void setAddress(final String address) {
		this.address = address;
	}
	
	public final Uri getUri() {
		return uri;
	}
	
	public final void setAttachment(final SmsSummary attachment) {
		this.attachment = attachment;
	}
	
	public final SmsSummary getAttachment() {
		return attachment;
	}

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
