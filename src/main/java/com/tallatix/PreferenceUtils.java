package com.tallatix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;

import com.tallatix.model.Entry;
import com.tallatix.model.NotificationEntry;
import com.tallatix.system.AppStateHelper;

import java.util.Arrays;
import java.util.List;

/**
 * This is a helper class for better accessing the application's preferences
 */
public final class PreferenceUtils
{

    /**
     * Retrieves a string setting for the source of the given entry.<br/>
     * If this setting is not existing return default key's value.
     */
    public static String getSourceString(final Context context, final Entry entry,
    		           final String key)
    {
    	final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // Source keys take the form "<source>:<key>", for example "com.example:pref_spec_enabled";
        // when the key is unset, the source-aware default is used.
        return prefs.getString(getSourceKey(entry) + ":" + key, getDefaultString(context,
        		getSourceKey(entry), key));
    }

    /**
     * Retrieves a String value from the applications' preferences given the
     * corresponding unicity key's id
     * 
     * @param context
     *            The context of the application
     * @param key
     *            The unicity key of the preference entry
     * @return An string object representing the setting's value
     */
    public static String getString(final Context context,
            final String key)
    {
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // Retrieve the default string
        final String def = getDefaultString(context, null, key);
        return prefs.getString(key, def);
    }

    /**
     * Returns the source's identifier according to the type of entry.
     * 
     * @param entry
     * @return The entry's notification source
     */
    private static String getSourceKey(Entry entry)
    {
        // The source is the package name for notifications, or one of the fixed names "sms",
        // "missedcalls" or "API".
        if (entry.isNotification()) {
            return ((NotificationEntry) entry).getPackageName();
        }
        else if (entry.isSms()) { return "sms"; }
        else if (entry.isCall()) { return "missedcalls"; }
        else { return "API"; }
    }

    /**
     * Puts a given value in the application's preferences as an integer object
     * 
     * @param context
     *            The context of the application
     * @param key
     *            The unicity key of the preference entry
     * @param value
     *            The object to store
     */
    public static void putInt(final Context context,
            final String key, final int value)
    {
        // Retrieve application preferences
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // Initiate preferences editor
        final SharedPreferences.Editor editor = prefs.edit();
        // Input the provided integer
        editor.putInt(key, value);
        // Commit the changes to application's preferences
        editor.commit();
    }

    /**
     * Puts a given value in the application's preferences as a string object
     * 
     * @param context
     *            The context of the application
     * @param key
     *            The unicity key of the preference entry
     * @param value
     *            The object to store
     */
    public static void putString(final Context context,
            final String key, final String value)
    {
        // Retrieve application preferences
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // Initiate preferences editor
        final SharedPreferences.Editor editor = prefs.edit();
        // Input the provided string
        editor.putString(key, value);
        // Commit the changes to application's preferences
        editor.commit();
    }

    /**
     * Puts a given value in the application's preferences as an integer object
     * for the given source
     * 
     * @param context
     *            The context of the application
     * @param sourceId
     *            The identifier of the source (package name)
     * @param key
     *            The unicity key of the preference entry
     * @param value
     *            The object to store
     */
    public static void putSourceInt(final Context context,
            String sourceId, String key, final int value)
    {
        putInt(context, sourceId + ":" + key, value);
    }

    /**
     * Puts a given value in the application's preferences as a string object
     * for the given source
     * 
     * @param context
     *            The context of the application
     * @param sourceId
     *            The identifier of the source (package name)
     * @param key
     *            The unicity key of the preference entry
     * @param value
     *            The object to store
     */
    public static void putSourceString(final Context context,
            String sourceId, String key, final String value)
    {
        putString(context, sourceId + ":" + key, value);
    }

    /**
     * Puts a given value in the application's preferences as a boolean object
     * for the given source
     * 
     * @param context
     *            The context of the application
     * @param sourceId
     *            The identifier of the source (package name)
     * @param key
     *            The unicity key of the preference entry
     * @param value
     *            The object to store
     */
    public static void putSourceBoolean(final Context context,
            String sourceId, String key, final boolean value)
    {
        putBoolean(context, sourceId + ":" + key, value);
    }

    /**
     * Puts a given value in the application's preferences as a boolean object
     * 
     * @param context
     *            The context of the application
     * @param key
     *            The unicity key of the preference entry
     * @param value
     *            The object to store
     */
    public static void putBoolean(final Context context,
            final String key, final boolean value)
    {
        // Retrieve application preferences
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // Initiate preferences editor
        final SharedPreferences.Editor editor = prefs.edit();
        // Input the provided boolean
        editor.putBoolean(key, value);
        // Commit the changes to application's preferences
        editor.commit();
    }

    /**
     * A source setting of 1 enables waking the screen, 2 disables it and -1
     * falls back to the general setting.
     * 
     * @param context
     *            The context of the application
     * @param entry
     *            The entry for the source to check
     * @return True if wake screen is enabled and false otherwise
     */
    public static boolean isWakeScreenEnabled(Context context, Entry entry)
    {
        // The value is 1 to force on, 2 to force off, or -1 to follow "pref_display_wake"; any
        // other value yields false.
        if (getSourceInt(context, entry, "pref_spec_display_wake_screen") == 2) { return false; }
        return (getSourceInt(context, entry, "pref_spec_display_wake_screen") == 1)
                || (getSourceInt(context, entry, "pref_spec_display_wake_screen") == -1
                        && getBoolean(context, "pref_display_wake"));
    }

    /**
     * Retrieves the entry of a source application given its package name and
     * preference key.<br/>
     * If this source is not existing return default key's value.
     */
    public static String getSourceStringByName(final Context context,
            final String sourceId, final String key)
    {
        return AppStateHelper.getPrefs(context).getString(sourceId + ":" + key,
                getDefaultString(context, sourceId, key));
    }

    /**
     * A source setting of 1 enables the notification sound, 2 disables it and
     * -1 falls back to the general setting.
     * 
     * @param context
     *            The context of the application
     * @param entry
     *            The entry for the source to check
     * @return True if sound is enabled and false otherwise
     */
    public static boolean isSoundEnabled(final Context context, final Entry entry)
    {
        // The same tri-state rule applies as for waking the screen, here falling back to
        // "pref_sound_notification".
        if (getSourceInt(context, entry, "pref_spec_sound_notification") == 2) { return false; }
        return (getSourceInt(context, entry, "pref_spec_sound_notification") == 1)
                || (getSourceInt(context, entry, "pref_spec_sound_notification") == -1
                        && getBoolean(context, "pref_sound_notification"));
    }

    /**
     * Retrieves the settings of the entry's source and the key of the boolean
     * value. If the key is not found return the default value.
     * 
     * @param context
     *            The context of the application
     * @param entry
     *            The entry for the source
     * @param key
     *            The unicity key of the preference entry
     * @return A boolean object representing the appropriate setting for the
     *         source
     */
    public static boolean getSourceBoolean(final Context context,
    		                               final Entry entry,
    		                               final String key)
    {
        // Retrieve the default string for the default boolean
        final String def = getDefaultString(context, getSourceKey(entry), key);
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // The default is the default string parsed as a boolean; a missing default parses to
        // false.
        return prefs.getBoolean(getSourceKey(entry) + ":" + key,
                Boolean.parseBoolean(def));
    }

    /**
     * Retrieves a boolean value from the applications' preferences given the
     * corresponding unicity key's id
     * 
     * @param context
     *            The context of the application
     * @param key
     *            The unicity key of the preference entry
     * @return A boolean object representing the setting's value
     */
    public static boolean getBoolean(final Context context,
            final String key)
    {
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // Retrieve the default string for the default boolean
        final String def = getDefaultString(context, null, key);
        return prefs.getBoolean(key, Boolean.parseBoolean(def));
    }
    
    /**
     * Retrieves an integer setting for the source of the given entry.
     * If this setting is not existing return default key's value.
     * 
     * @param context
     *            The context of the application
     * @param entry
     *            The entry for the source to check
     * @param key
     *            The unicity key of the preference entry
     * @return The corresponding integer of the setting for this source
     */
    public static int getSourceInt(final Context context, final Entry entry,
            		                 final String key)
    {
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        final String prefKey = getSourceKey(entry) + ":" + key;
        // getDefaultInt throws when the key has no default string resource, because that string is
        // null.
        return prefs.getInt(prefKey, getDefaultInt(context, getSourceKey(entry), key));
    }

    /**
     * Retrieves an integer value from the applications' preferences given the
     * corresponding unicity key's id
     * 
     * @param context
     *            The context of the application
     * @param key
     *            The unicity key of the preference entry
     * @return An integer object representing the setting's value
     */
    public static int getInt(final Context context, final String key)
    {
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        // Retrieve the default int
        final int def = getDefaultInt(context, null, key);
        return prefs.getInt(key, def);
    }

    /**
     * Retrieves the settings of a source application given its package name and
     * the key of the boolean value. If the key is not found return the
     * default value.
     * 
     * @param context
     *            The context of the application
     * @param sourceId
     *            The package name of the source
     * @param key
     *            The unicity key of the preference entry
     * @return A boolean object representing the appropriate setting for the
     *         source
     */
    public static boolean getSourceBooleanByName(final Context context,
    		                                     final String sourceId,
    		                                     final String key)
    {
        final String def = getDefaultString(context, sourceId, key);
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        return prefs.getBoolean(sourceId + ":" + key,
                Boolean.parseBoolean(def));
    }

    /**
     * Retrieves the entry of a source application given its package name.<br/>
     * If this source is not existing return default key's value.
     * 
     * @param context
     *            The context of the application
     * @param sourceId
     *            The package name of the source
     * @param key
     *            The unicity key of the preference entry
     * @return The corresponding integer of the setting for this source
     */
    public static int getSourceIntByName(final Context context,
            final String sourceId, final String key)
    {
        final SharedPreferences prefs = AppStateHelper.getPrefs(context);
        return prefs.getInt(sourceId + ":" + key,
                getDefaultInt(context, sourceId, key));
    }

    /**
     * Returns the default value of a preference given its unique key
     * 
     * @param context
     *            The context of the application
     * @param sourceId
     *            The package name of a given source/null if general settings
     * @param key
     *            The key of the preference
     * @return A String containing the default value of the preference
     */
    private static String getDefaultString(Context context, String sourceId, String key) {
        String prefDefault = null;
        final Resources appResources = context.getResources();
        // Read standard default value
        int nStdId = appResources.getIdentifier(context.getPackageName() + ":string/" + key
                + "_default", null, null);
        // getIdentifier returns 0 when no resource with the name "<key>_default" exists, so the
        // default stays null.
        if (nStdId != 0) {
            prefDefault = context.getString(nStdId);
        }
        // If lite mode is on, check if there is a specific default value
        if (AppStateHelper.isFallbackMode(context)) {
            int nLiteId = appResources.getIdentifier(context.getPackageName() + ":string/" + key
                    + "_lite_default", null, null);
            if (nLiteId != 0) {
                prefDefault = context.getString(nLiteId);
            }
        }
        // If we have a source override with list of exceptions for this
        // setting, that overrides everything else
        if (sourceId != null) 
        {
            if (key.equals("pref_spec_display_group"))
            {
                List<String> listGroupTitle = Arrays.asList(appResources
                        .getStringArray(ArrayIds.groupTitlePackages));
                if (listGroupTitle.contains(sourceId)) 
                    prefDefault = "grouptitle";
            }
            else if (key.equals("pref_spec_display_email"))
            {
                List<String> listEmail = Arrays.asList(appResources
                        .getStringArray(ArrayIds.emailPackages));
                if (listEmail.contains(sourceId))
                    prefDefault = String.valueOf(true);
            }
            else if (key.equals("pref_spec_display_multiple"))
            {
                List<String> listFirst = Arrays.asList(appResources
                        .getStringArray(ArrayIds.showFirstPackages));
                List<String> listLast = Arrays.asList(appResources
                        .getStringArray(ArrayIds.showLastPackages));
                // A package that appears in both lists gets "showfirst", because the first list is
                // checked first.
                if (listFirst.contains(sourceId))
                    prefDefault = "showfirst";
                else if (listLast.contains(sourceId)) 
                    prefDefault = "showlast";
            }
        }
        return prefDefault;
    }

    /**
     * Returns the default int/color value of a preference given its unique key
     * 
     * @param context
     *            The context of the application
     * @param sourceId
     *            The package name of a given source/null if general settings
     * @param key
     *            The key of the preference
     * @return An integer/color containing the default value of the preference
     */
    private static int getDefaultInt(final Context context, String sourceId, String key) {
        String prefDefault = getDefaultString(context, sourceId, key);
        // Strings containing "#" are parsed as colors, for example "#FF0000" gives 0xFFFF0000; all
        // others must be decimal integers or parsing throws NumberFormatException.
        if (prefDefault.contains("#")) {
            return Color.parseColor(prefDefault);
        }
        else {
            return Integer.parseInt(prefDefault);
        }
    }
}
