package com.tallatix;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;

import com.tallatix.model.TextPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class defines an asynchronous task that loads the application's list
 */
final class AppListLoadTask extends AsyncTask
{

    final MonitoringListActivity activity;
    
    private AppListLoadTask(MonitoringListActivity activity)
    {
    	this.activity = activity;
    }

    AppListLoadTask(MonitoringListActivity activity, byte ignored)
    {
        this(activity);
    }
	
    @Override
    protected final Object doInBackground(Object... params) 
    {
        // Retrieve the array of packages to remove
        final String[] excludedPackages = activity.context.getResources().getStringArray(ArrayIds.excludedPackages);
        // Declare the list of resolved information
        final List<ResolveInfo> appList;
        // Only one of appList and apps is non-null, depending on whether all apps or only launcher
        // apps are shown.
        final List<ApplicationInfo> apps;
        // If only launcher applications are listed
        if (!activity.showAllApps)
        {
            // Create an activity intent
            final Intent actIntent = new Intent(Intent.ACTION_MAIN, null);
            // Set category of that intent to launcher
            actIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // For all the applications fulfilling this criterion
            appList = activity.context.getPackageManager().queryIntentActivities(actIntent, 0);
            apps = null;
        }
        else
        {
            // Just read the list of all installed app 
            appList = null;
            apps = activity.context.getPackageManager().getInstalledApplications(0);
        }
        final List<TextPair> activeAppsListSystem = new ArrayList<TextPair>();
        activeAppsListSystem.add(new TextPair(activity.getString(StringIds.smsAppName), "sms"));
        activeAppsListSystem.add(new TextPair(activity.getString(StringIds.callAppName), "missedcalls"));
        final List<TextPair> activeAppsList = new ArrayList<TextPair>();
        final List<TextPair> inactiveAppsList = new ArrayList<TextPair>();
        if (appList != null) 
        {
            // An app with several launcher activities is listed once, for its first activity.
            final Set<String> listed = new HashSet<String>();
            for (ResolveInfo resolveInfo : appList) 
            { 
            	// Check that there is indeed a package name
                if (resolveInfo.activityInfo.packageName != null)
                {
                    // If this package is not in the removal list
                    if (!Arrays.asList(excludedPackages).contains(resolveInfo.activityInfo.packageName.toString())) 
                    { 
                        // If this package is not ours, nor listed already
                        if (!resolveInfo.activityInfo.packageName.equals(activity.context.getPackageName())
                                && listed.add(resolveInfo.activityInfo.packageName)) 
                        {
                            // Retrieve application name and package
                            String appName = resolveInfo.loadLabel(activity.packageManager).toString();
                            // Packages from the exclusion resource and this app itself are
                            // skipped; the others are split by their "pref_spec_enabled" setting.
                            String packageName = resolveInfo.activityInfo.packageName.toString();
                            // Classify it as active or inactive source app
                            if (PreferenceUtils.getSourceBooleanByName(activity.context,
                                    resolveInfo.activityInfo.packageName,
                                    "pref_spec_enabled"))
                                activeAppsList.add(new TextPair(appName, packageName));
                            else
                                inactiveAppsList.add(new TextPair(appName, packageName));                
                        }
                    }
                }
            }
        }
        if (apps != null) 
        {
            for (ApplicationInfo appInfo : apps) { 
                // Check that there is indeed a package name
                if (appInfo.packageName != null)
                {
                    // If this package is not in the removal list
                    if (!Arrays.asList(excludedPackages).contains(appInfo.packageName.toString())) 
                    { 
                        // If this package is not ours
                        if (!appInfo.packageName.equals(activity.context.getPackageName())) 
                        {
                            // Retrieve application name and package
                            String appName = appInfo.loadLabel(activity.packageManager).toString();
                            String packageName = appInfo.packageName.toString();
                            // Classify it as active or inactive source app
                            if (PreferenceUtils.getSourceBooleanByName(activity.context,
                                    appInfo.packageName,
                                    "pref_spec_enabled"))
                                activeAppsList.add(new TextPair(appName, packageName));
                            else
                                inactiveAppsList.add(new TextPair(appName, packageName));                
                        }
                    }
                }
            }
        }
        // Sort the active and inactive lists in alphabetical order
        Collections.sort(activeAppsList, new EnabledAppComparator(this));
        // Sorting ignores case, so enabled apps come first, each group in alphabetical order.
        Collections.sort(inactiveAppsList, new DisabledAppComparator(this));
        // Append contents of all the arrays into one
        for (TextPair app : activeAppsListSystem) 
        {
            TextPair copy = new TextPair();
            copy.setFirst(app.getFirst());
            copy.setSecond(app.getSecond());
            activity.apps.add(copy);
            // Each item is copied into activity.apps on the background thread and published so the
            // adapter can add it on the UI thread.
            this.publishProgress(new TextPair[]{copy});
        }
        for (TextPair app : activeAppsList) 
        {
            TextPair copy = new TextPair();
            copy.setFirst(app.getFirst());
            copy.setSecond(app.getSecond());
            activity.apps.add(copy);
            this.publishProgress(new TextPair[]{copy});
        }
        for (TextPair app : inactiveAppsList) 
        {
            TextPair copy = new TextPair();
            copy.setFirst(app.getFirst());
            copy.setSecond(app.getSecond());
            activity.apps.add(copy);
            this.publishProgress(new TextPair[]{copy});
        }
        // Then completing the process
        return true;
    }
    
    @Override
    protected final void onPostExecute(Object result) 
    {
        // Hide the loading views
        activity.findViewById(ViewIds.loadingText).setVisibility(View.GONE);
        // Runs after all progress updates have been delivered, so the adapter already holds every
        // item.
        activity.loadingIndicator.setVisibility(View.GONE);
        // Resets the filter text to empty once loading finishes.
        activity.filterText = "";
        // Set a click listener for the application's grid
        GridView grid = activity.findViewById(ViewIds.appGrid);
        grid.setOnItemClickListener(new MonitoringItemClickListener(this));
        activity.registerForContextMenu(grid);
        activity.adapter.notifyDataSetChanged();
    }
    
    @Override
    protected final void onProgressUpdate(Object... values) 
    {
    	// Each update carries a single pair in slot 0.
    	final TextPair[] pairs = (TextPair[]) values;
        // Add the application name and package item to the grid
        activity.adapter.addItem(pairs[0]);
    }
    
}
