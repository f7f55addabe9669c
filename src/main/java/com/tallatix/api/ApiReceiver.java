/*
 * Dispatches broadcast intents on their action. A NOTIFICATION intent is validated and turned into
 * an ApiNotification that goes to the NotificationHandler singleton. ENABLE_SERVICE and
 * DISABLE_SERVICE write true or false to pref_service_enabled. No state is kept between
 * broadcasts.
 */
package com.tallatix.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.system.AppStateHelper;

import java.util.Date;

public class ApiReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.tallatix.NOTIFICATION")) {

      String title = intent.getStringExtra("title");
      String subtitle = intent.getStringExtra("subtitle");
      int icon = intent.getIntExtra("icon", 0);
      String action = intent.getStringExtra("action");
      String packge = intent.getStringExtra("package");
      String notificationForm = intent.getStringExtra("display");
      // The ongoing flag is read from the extra named "test", defaulting to false.
      boolean ongoing = intent.getBooleanExtra("test", false);

      // With the ignore-API preference on, only broadcasts whose package extra equals this app's
      // own package name get through; a missing or empty package is dropped too.
      if (PreferenceUtils.getBoolean(context, "pref_display_ignore_api")) {
        if (TextUtils.isEmpty(packge) || !packge.equals(context.getPackageName())) {
          return;
        }
      }

      // Title and subtitle are both required; a null or empty value in either ends handling with
      // no output.
      if (title == null || title.equals("")) {
        return;
      }

      if (subtitle == null || subtitle.equals("")) {
        return;
      }

      ApiNotification notif = new ApiNotification();
      notif.setTitle(title);
      notif.setText(subtitle);
      // The timestamp is the moment of receipt in epoch milliseconds, not a value supplied by the
      // sender.
      notif.setTime(new Date().getTime());
      notif.setIcon(icon);
      notif.setPackageName(packge);
      notif.setAction(action);
      notif.setOngoing(ongoing);
      String log = "Valid API notification : [" + title + "],[" + subtitle + "]";
      // A non-empty display extra selects the form through handleNotificationForType; otherwise
      // handleNotification is used.
      if (!TextUtils.isEmpty(notificationForm))
        NotificationHandler.getInstance(context).handleNotificationForType(notif, notificationForm);
      else
        NotificationHandler.getInstance(context).handleNotification(notif);
    } else if (intent.getAction().equals("com.tallatix.ENABLE_SERVICE")) {
      SharedPreferences.Editor editor = AppStateHelper.getPrefs(context).edit();
      editor.putBoolean("pref_service_enabled", true);
      // commit writes synchronously before onReceive returns.
      editor.commit();
    } else if (intent.getAction().equals("com.tallatix.DISABLE_SERVICE")) {
      SharedPreferences.Editor editor = AppStateHelper.getPrefs(context).edit();
      editor.putBoolean("pref_service_enabled", false);
      editor.commit();
    }
  }
}
