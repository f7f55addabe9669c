package com.tallatix.sms;

/**
 * The contact behind a number, as a missed call carries it; id is the contact id that the
 * contact photo is loaded from.
 */
public final class SmsThread {

	public final String id;

	SmsThread(String id) {
		this.id = id;
	}
}
