/*
 * Decides what the upgrade button does. With the lockscreen enabled it starts the in-app pro
 * purchase through BillingManager. Otherwise it opens the pro package's store page, using a URL
 * built by AccessibilitySettingsHelper.
 */
package com.tallatix.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tallatix.StringIds;
import com.tallatix.billing.BillingManager;
import com.tallatix.preference.AccessibilitySettingsHelper;
import com.tallatix.system.AppStateHelper;

final class UpgradeClickListener implements View.OnClickListener {
	final UpgradeActivity upgradeActivity;

	UpgradeClickListener(UpgradeActivity upgradeActivity) {
		super();
		this.upgradeActivity = upgradeActivity;
	}

	public final void onClick(View view) {
		if (AppStateHelper.isLockscreenEnabled(upgradeActivity.context)) {
			BillingManager.purchasePro(upgradeActivity);
		} else {
			final String marketUrl = AccessibilitySettingsHelper.buildMarketUrl(
					upgradeActivity.context, upgradeActivity.context
							.getString(StringIds.pro_package_name));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(marketUrl));
			// The view intent starts in a new task, outside this activity's task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			upgradeActivity.context.startActivity(intent);
		}
	}
}
