/*
 * An Entry for a phone call. The number is its identity for comparisons, and it also carries an
 * optional contact name and an SmsThread contact.
 */
package com.tallatix.model;

import com.tallatix.sms.SmsThread;

public final class CallEntry extends Entry {

	private String number;
	private String contactName;
	private SmsThread contact;

	@Override
	public final boolean isCall() {
		return true;
	}

	@Override
	public final boolean isSms() {
		return false;
	}

	/**
	 * Entry.isSimilar and isDuplicate both rely on this. This entry's number must be non-null, or
	 * it throws NullPointerException. A null number on the argument gives false.
	 */
	public final boolean hasSameNumberAs(CallEntry call) {
		return this.number.equals(call.number);
	}

	public final void setNumber(final String number) {
		this.number = number;
	}

	public final String getNumber() {
		return number;
	}

	public final void setContactName(final String name) {
		this.contactName = name;
	}

	public final void setContact(final SmsThread contact) {
		this.contact = contact;
	}


	public final SmsThread getContact() {
		return this.contact;
	}
}
