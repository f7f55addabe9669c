package com.tallatix.sms;

/**
 * The contact behind a number, as a missed call carries it; id is the contact id that the
 * contact photo is loaded from.
 */
public final class CallerContact {

	public final String id;

	CallerContact(String id) {
		this.id = id;
	}
}
