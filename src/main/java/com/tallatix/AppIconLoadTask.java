/*
 * Loads app icons off the UI thread for MonitoredAppAdapter, caching each one under its package
 * name. A null icon is skipped, so that row keeps its placeholder. onPostExecute then makes the
 * list rebind and read the filled cache.
 */
package com.tallatix;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.tallatix.model.TextPair;
import com.tallatix.system.AppIcons;

final class AppIconLoadTask extends AsyncTask
{
  final MonitoredAppAdapter adapter;

  private AppIconLoadTask(MonitoredAppAdapter monitoredappadapter)
  {
    adapter = monitoredappadapter;
  }

  AppIconLoadTask(MonitoredAppAdapter monitoredappadapter, byte ignored)
  {
    this(monitoredappadapter);
  }

  @Override
  protected final Object doInBackground(Object params[]) {
    for (TextPair app : (TextPair[])params) {
      String pkgName = app.getSecond();
      Drawable icon = AppIcons.getAppIcon(adapter.context, pkgName);
      if (icon != null) {
        adapter.iconCache.put(app.getSecond(), icon);
      }
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    adapter.notifyDataSetChanged();
  }
}
