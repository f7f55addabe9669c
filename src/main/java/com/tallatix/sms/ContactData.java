package com.tallatix.sms;

/**
 * A contact found by ContactLookup: its id, lookup key and display name.
 */
public final class ContactData {

	public String contactId;
	public String lookupKey;
	public String displayName;

	ContactData(String contactId, String lookupKey, String displayName) {
		this.contactId = contactId;
		this.lookupKey = lookupKey;
		this.displayName = displayName;
	}
}
