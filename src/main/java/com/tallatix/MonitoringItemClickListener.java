/*
 * Handles a tap on a row of the monitored-app list shown by the load task's activity. The tap
 * first passes an unlock gate. The tapped row's package then decides whether the per-source
 * preference screen opens or the activity's app-settings path runs.
 */
package com.tallatix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallatix.billing.LicenseChecker;
import com.tallatix.model.TextPair;
import com.tallatix.preference.SpecificPreferenceActivity;
import com.tallatix.system.AppStateHelper;

final class MonitoringItemClickListener implements AdapterView.OnItemClickListener
{
  final AppListLoadTask host;

  MonitoringItemClickListener(AppListLoadTask hostTask)
  {
    host = hostTask;
  }

  @Override
  public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
    // Any one of the three checks is enough to go on; otherwise only the unlock prompt is shown.
    if (AppStateHelper.isUnlocked(host.activity.context) ||
            (!AppStateHelper.isRestricted(host.activity.context)) ||
            (AppStateHelper.isExempt(host.activity.context))) {
      host.activity.selectedPackage = ((TextPair)host.activity.adapter.getItem(position)).getSecond();

      // Same rule the adapter uses to enable rows: sms and missedcalls are always editable, other
      // packages need fullAccess.
      if ((host.activity.fullAccess) || (host.activity.selectedPackage.equals("sms")) || (host.activity.selectedPackage.equals("missedcalls"))) {
        Intent i = new Intent(host.activity.context, SpecificPreferenceActivity.class);
        i.putExtra("packageName", host.activity.selectedPackage);
        host.activity.startActivity(i);
      }
      else
      {
        host.activity.openAppSettings();
      }
    } else {
      LicenseChecker.showUnlockPrompt(host.activity);
    }
  }
}
