package com.tallatix.sms;

/**
 * A contact found by ContactLookup: title is the contact id, text its lookup key and time its
 * display name.
 */
public final class ContactData {

	public String title;
	public String text;
	public String time;

	ContactData(String contactId, String lookupKey, String displayName) {
		title = contactId;
		text = lookupKey;
		time = displayName;
	}
}
