/*
 * Loads icons for the given pairs off the UI thread and stores each non-null one in the adapter's
 * cache under its package name. onPostExecute then refreshes the adapter so getView redraws the
 * rows and finds the cached icons in place of the default.
 */
package com.tallatix.lockscreen.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.tallatix.model.TextPair;
import com.tallatix.system.AppIcons;

/**
 * AsyncTask for loading app icons into the adapter's icon cache.
 */
final class IconLoadTask extends AsyncTask {
    final AppListAdapter adapter;

    IconLoadTask(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
    }

    @Override
    protected final Object doInBackground(Object... values) {
        for (TextPair pair : (TextPair[]) values) {
            String packageName = pair.getSecond();
            Drawable appIcon = AppIcons.getAppIcon(adapter.context, packageName);
            if (appIcon != null) {
                adapter.iconCache.put(pair.getSecond(), appIcon);
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        adapter.notifyDataSetChanged();
    }
}
