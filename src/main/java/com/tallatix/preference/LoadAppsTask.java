/*
 * Builds the list of launchable apps for the shortcut picker off the UI thread and streams it into
 * the grid. doInBackground queries launcher activities, drops this app's own package, sorts the
 * entries by label ignoring case and publishes them one at a time. onProgressUpdate adds each
 * entry to the activity's ShortcutAdapter on the UI thread, and onPostExecute hides the loading
 * indicators. Each published entry is also appended to activity.shortcuts.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;

import com.tallatix.ViewIds;
import com.tallatix.model.TextPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class LoadAppsTask extends AsyncTask
{
	final ShortcutListActivity activity;
	
	private LoadAppsTask(final ShortcutListActivity activity)
	{
		this.activity = activity;
	}
	
	LoadAppsTask(final ShortcutListActivity activity, final byte ignored)
	{
		this(activity);
	}
	
	@Override
	protected final Object doInBackground(final Object... params)
    {
        // MAIN plus LAUNCHER matches the activities a home screen lists; a package with several
        // such activities yields one entry per activity.
        final Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        final List<ResolveInfo> apps = activity.packageManager.queryIntentActivities(mainIntent, 0);
        final List<TextPair> appList = new ArrayList<TextPair>();
        
        final Iterator<ResolveInfo> iterator = apps.iterator();
        while (iterator.hasNext())
        {
        	final ResolveInfo info = iterator.next();
        	
        	// Entries from this app's own package are skipped, so it never appears in its own
        	// shortcut list.
        	if (!info.activityInfo.packageName.equals(activity.getPackageName()))
        	{
        		final String appName = info.loadLabel(activity.packageManager).toString();
        		final String appPackage = info.activityInfo.packageName.toString();
        		appList.add(new TextPair(appName, appPackage));
        	}
        }
        
        // Collections.sort is stable, so labels that the comparator treats as equal keep their
        // query order.
        Collections.sort(appList, new AppLabelComparator(this));
        
        for (final TextPair app : appList)
        {
        	final TextPair shortcut = new TextPair();
        	shortcut.setFirst(app.getFirst());
        	shortcut.setSecond(app.getSecond());
        	activity.shortcuts.add(shortcut);
        	// Wrapping the entry in an explicit TextPair[] makes that array the varargs parameter
        	// itself, which is what lets onProgressUpdate cast values back to TextPair[].
        	publishProgress(new TextPair[] { shortcut });
        }
        
        return true;
    }
    
	@Override
	protected final void onPostExecute(final Object result)
    {
        // Runs on the UI thread after doInBackground returns: it hides the loading text and
        // progress bar, makes the grid's selector transparent and refreshes the adapter.
        activity.findViewById(ViewIds.loadingText).setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        ((GridView)activity.findViewById(ViewIds.shortcut_grid)).setSelector(android.R.color.transparent);
        activity.adapter.notifyDataSetChanged();
    }
	
	@Override
	protected final void onProgressUpdate(Object... values)
    {
		// Only index 0 is read because each publishProgress call passes exactly one entry.
		TextPair progress[] = (TextPair[]) values;
        activity.adapter.addItem(progress[0]);
    }
}
