/*
 * Sets a preference's summary to the name of the theme in force. The Bundle decides the case: with
 * a "package" entry it reads the per-app value for the key, and a stored value of "default" means
 * the app follows the global pref_theme. Without that entry it reads the global value stored under
 * the key. Each value is turned into a display name by ThemeUtils.getThemeName.
 */
package com.tallatix.preference;

import android.os.Bundle;
import android.preference.Preference;

import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.theme.ThemeUtils;

/**
 * The refresher we call when an app settings preference needs its summary
 * updated.
 */
final class ThemeSummaryUpdater implements Refreshable {

    final EnhancedPreferenceActivity activity;
    private final Bundle args;
    private final String key;
    private final Preference summaryPreference;

    ThemeSummaryUpdater(final EnhancedPreferenceActivity activity, final Bundle inputArgs, final String inputKey,
    		final Preference summaryPreference) {
        this.activity = activity;
        args = inputArgs;
        key = inputKey;
        this.summaryPreference = summaryPreference;
    }

    @Override
    public final void refresh() {
    	String packageName = args.getString("package");
    	
    	// Is an application rule
    	if (packageName != null)
    	{
    		// Populate theme name with current applied theme    		
    		if (PreferenceUtils.getSourceStringByName(activity.appContext, packageName, key).equals("default"))
    		{    			
    			// A per-app value of default with a global theme named Dark gives the default
    			// label followed by " (Dark)", so the summary shows which theme is actually
    			// inherited.
    			summaryPreference.setSummary(activity.appContext.getString(StringIds.theme_default) + " (" + 
		    		ThemeUtils.getThemeName(activity.appContext, PreferenceUtils.getString(activity.appContext,"pref_theme")) + ")");
    		}
    		// Set theme name
    		else
    		{
    			summaryPreference.setSummary(ThemeUtils.getThemeName(activity.appContext, PreferenceUtils.getSourceStringByName(activity.appContext, packageName, key)));
    		}
    		
    	}
    	// Global rule
    	else
    		summaryPreference.setSummary(ThemeUtils.getThemeName(activity.appContext, PreferenceUtils.getString(activity.appContext, key)));
    }
}
