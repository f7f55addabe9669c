/*
 * The owned-upgrade dialog's OK button closes UpgradeActivity, regardless of which button index is
 * passed.
 */
package com.tallatix.info;

import android.content.DialogInterface;

final class UpgradeDialogListener implements DialogInterface.OnClickListener {
	final UpgradeActivity upgradeActivity;

	UpgradeDialogListener(UpgradeActivity upgradeActivity) {
		super();
		this.upgradeActivity = upgradeActivity;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		upgradeActivity.finish();
	}
}
