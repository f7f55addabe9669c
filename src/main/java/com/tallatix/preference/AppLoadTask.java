/*
 * Loads installed apps off the main thread for the blacklist screen: it collects each app's label
 * and package name, skipping this app, sorts them by label, then adds each to the activity's apps
 * and publishes it so the adapter grows on the UI thread. When done it hides the loading views and
 * refreshes the grid.
 */
package com.tallatix.preference;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;

import com.tallatix.ViewIds;
import com.tallatix.model.TextPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppLoadTask extends AsyncTask {

	private AppLoadTask(BlackListActivity blackListActivity) {
		this.activity = blackListActivity;
	}

	AppLoadTask(BlackListActivity blackListActivity, byte ignored) {
		this(blackListActivity);
	}
	
	final BlackListActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
        List<ApplicationInfo> appInfos = activity.packageManager
                .getInstalledApplications(0);
        List<TextPair> appList = new ArrayList<TextPair>();
        for (ApplicationInfo info : appInfos) {
            if (info.packageName.equals(activity.getPackageName()))
                continue;
            String name = info.loadLabel(activity.packageManager).toString();
            String packageName = info.packageName.toString();
            appList.add(new TextPair(name, packageName));
        }
        // Sorting finishes before any publishing, so items reach the adapter already in label
        // order.
        Collections.sort(appList, new AppNameComparator(this));
        for (TextPair app : appList) {
            // A fresh copy of each pair goes into activity.apps, and that same copy is published
            // to the adapter.
            TextPair appCopy = new TextPair();
            appCopy.setFirst(app.getFirst());
            appCopy.setSecond(app.getSecond());
            activity.apps.add(appCopy);
            publishProgress(new TextPair[] { appCopy });
        }
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
        activity.findViewById(ViewIds.loadingLabel).setVisibility(
                View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        GridView gridView = activity
                .findViewById(ViewIds.blackListGrid);
        // A transparent selector removes the grid's touch highlight.
        gridView.setSelector(android.R.color.transparent);
        activity.adapter.notifyDataSetChanged();
	}
	
    @Override
    protected final void onProgressUpdate(Object... values) {
        TextPair[] pair = (TextPair[]) values;
        activity.adapter.addApp(pair[0]);
    }

}
