/*
 * OK button handler for the proximity disclaimer; it does no work, and the dialog's default
 * dismissal closes it.
 */
package com.tallatix.preference;

import android.content.DialogInterface;

final class DisclaimerOkListener implements
		DialogInterface.OnClickListener {
	DisclaimerOkListener(ProximityDisclaimerListener proximityDisclaimerListener) {
		this.owner = proximityDisclaimerListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final ProximityDisclaimerListener owner;
}
