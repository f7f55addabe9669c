/*
 * Loads the shortcut apps off the UI thread: each saved package name is resolved to its label,
 * names that are not installed are dropped, and the pairs are sorted by label. Each pair is then
 * stored in listView.apps and published, so onProgressUpdate adds it to the adapter on the UI
 * thread. Only once all are in does onPostExecute install the click listener, which keeps tap
 * positions inside listView.apps.
 */
package com.tallatix.lockscreen.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.tallatix.model.TextPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AsyncTask for loading applications.
 */
final class AppLoadTask extends AsyncTask {

	final AppListView listView;

	AppLoadTask(AppListView appListView) {
		listView = appListView;
	}

	private Object loadApps() {
		final List<String> appsNames = AppListView.getShortcutList(listView.context);
		List<TextPair> resolvedApps = new ArrayList<TextPair>();
		for (String app : appsNames) {
			ApplicationInfo applicationInfo = null;
			try {
				applicationInfo = listView.packageManager.getApplicationInfo(app, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (applicationInfo != null) {
				resolvedApps.add(new TextPair(applicationInfo.loadLabel(listView.packageManager).toString(), app));
			}
		}

		// sort the list
		Collections.sort(resolvedApps, new AppLabelComparator(this));

		// build app list for the adapter
		listView.apps = new ArrayList<TextPair>();
		for (TextPair entry : resolvedApps) {
			TextPair pair = new TextPair(entry.getFirst(), entry.getSecond());
			listView.apps.add(pair);
			// publishProgress receives this TextPair array itself as its varargs array, which is
			// why onProgressUpdate can cast values to TextPair[] and take element 0.
			publishProgress(new TextPair[]{pair});
		}
		
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadApps();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);
		// make the app list clickable
		listView.listView.setOnItemClickListener(new AppItemClickListener(this));
	}

	// add each loaded app to the adapter
	@Override
	protected final void onProgressUpdate(Object... values) {
		TextPair[] textPairs = (TextPair[])values;
		listView.adapter.addApp(textPairs[0]);
	}
}
