/*
 * Sets the same enabled flag on every listed app at once, off the UI thread, then rebuilds the
 * list. doInBackground writes pref_spec_enabled for each entry of the activity's appItems, false
 * when disableAll is set and true otherwise. onPostExecute runs on the UI thread: it hides the
 * progress dialog, empties the lists and starts an AppListLoadTask so the rows show the new
 * values.
 */
package com.tallatix;

import android.os.AsyncTask;
import android.view.View;

import com.tallatix.model.TextPair;

import java.util.ArrayList;
import java.util.Iterator;

final class BulkToggleTask extends AsyncTask
{
  final MonitoringListActivity activity;

  private BulkToggleTask(MonitoringListActivity monitoringlistactivity)
  {
    activity = monitoringlistactivity;
  }

  BulkToggleTask(MonitoringListActivity monitoringlistactivity, byte ignored)
  {
    this(monitoringlistactivity);
  }

  // Enable or disable every listed app
  @Override
  protected final Object doInBackground(Object params[]) {
    TextPair app;

    
    for (Iterator iterator = activity.apps.iterator(); iterator.hasNext(); ) {
      app = (TextPair)iterator.next();
      
      if (activity.disableAll) {
        PreferenceUtils.putSourceBoolean(activity.context, app.getSecond(), "pref_spec_enabled", false);
        continue;
      }

      PreferenceUtils.putSourceBoolean(activity.context, app.getSecond(), "pref_spec_enabled", true);
    }

    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    activity.progressDialog.dismiss();
    activity.contentView.setVisibility(View.VISIBLE);

    // The three lists are emptied first so the reload starts from nothing, since the adapter's
    // addItem only appends.
    activity.apps = new ArrayList();
    activity.adapter.visibleItems = new ArrayList();
    activity.adapter.allItems = new ArrayList();
    activity.adapter.notifyDataSetChanged();

    // reload all now
    new AppListLoadTask(activity, (byte)0).execute(new String[0]);
  }

  @Override
  protected final void onProgressUpdate(Object values[]) {
  }
}
