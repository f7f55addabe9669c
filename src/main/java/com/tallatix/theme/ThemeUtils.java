/*
 * Static helpers that look up names, preview images and resource ids for themes shipped either as
 * separate installed packages or inside this app. isCompatibleThemePackage decides which path
 * applies. For a theme package, name and developer strings are read through a context for that
 * package from getPackageContext. Built-in themes use this app's own string arrays and strings
 * instead. Lookups go by resource name through getIdentifier, where 0 means not found.
 */
package com.tallatix.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.StringIds;
import com.tallatix.system.AppStateHelper;

public final class ThemeUtils {

    /**
     * Resolves the name in whichever package is given and returns 0 if that drawable does not
     * exist.
     */
    public static int getDrawableResourceId(Context context,
                                            String packageName, String name) {
        return context.getResources().getIdentifier(
                packageName + ":drawable/" + name, null, null);
    }

    /**
     * Returns null when no package has that name. The exception's stack trace is printed and not
     * rethrown. CONTEXT_IGNORE_SECURITY lets the returned context load the other package's
     * resources.
     */
    public static android.content.Context getPackageContext(Context context,
                                                            String packageName) {
        android.content.Context packageContext = null;
        try {
            packageContext = context.getApplicationContext()
                    .createPackageContext(
                            packageName,
                            android.content.Context.CONTEXT_IGNORE_SECURITY);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageContext;
    }

    /**
     * packageContext must be non-null, because its resources are read first. A theme package
     * without a drawable named preview gets this app's default preview.
     */
    public static Drawable getPreviewDrawable(Context context,
                                              Context packageContext, String packageName) {
        Drawable previewDrawable;
        int previewId = packageContext.getResources().getIdentifier(
                packageName + ":drawable/preview", null, null);

        if (previewId != 0) {
            previewDrawable = (android.graphics.drawable.Drawable) packageContext
                    .getResources().getDrawable(previewId);
        } else {
            previewDrawable = (android.graphics.drawable.Drawable) context
                    .getResources().getDrawable(DrawableIds.defaultThemePreview);
        }

        return previewDrawable;
    }

    /**
     * Retrieves the name of the theme developer
     *
     * @param packageName
     * @return Theme developer's name
     */
    public static String getDeveloperName(Context context, String packageName) {
        // Stays empty when the package is compatible but getPackageContext returned null.
        String developerName = "";

        boolean compatible = isCompatibleThemePackage(context, packageName);
        if (compatible) {
            android.content.Context packageContext = ThemeUtils
                    .getPackageContext(context, packageName);
            if (packageContext != null) {
                try {
                    int developerId = packageContext.getResources()
                            .getIdentifier(
                                    packageName + ":string/developer", null,
                                    null);
                    // getString with id 0 throws Resources.NotFoundException, so a package lacking
                    // a developer string lands in the catch and reports an unknown developer.
                    developerName = packageContext.getString(developerId);
                } catch (Exception e) {
                    developerName = context
                            .getString(StringIds.unknownDeveloper);
                }
            }
        } else {
            developerName = context.getString(StringIds.builtInDeveloper);
        }

        return developerName;
    }

    /**
     * Retrieves the name of the theme
     *
     * @param packageName
     * @return Theme's name
     */
    public static String getThemeName(Context context, String packageName) {
        String themeName = "";
        boolean compatible = isCompatibleThemePackage(context, packageName);

        if (!compatible) {
            String[] themes = context.getResources().getStringArray(
                    ArrayIds.themePackageNames);
            String[] themesName = context.getResources().getStringArray(
                    ArrayIds.themeDisplayNames);

            // Walks both arrays with one index, so themeDisplayNames must be at least as long as
            // themePackageNames. For example, a packageName equal to the third entry gets the
            // third display name, and if several entries match, the last one wins.
            int index = 0;
            for (String theme : themes) {
                if (theme.equals(packageName))
                    themeName = themesName[index];
                index++;
            }

            if (themeName.equals(""))
                themeName = "Default";
        } else {
            android.content.Context packageContext = ThemeUtils
                    .getPackageContext(context, packageName);

            if (packageContext != null) {
                // Tries theme_name first, then themename. If neither exists, or there is no
                // package context, the result is an empty string.
                int nameId = packageContext.getResources().getIdentifier(
                        packageName + ":string/theme_name", null, null);
                if (nameId != 0)
                    themeName = packageContext.getString(nameId);
                else {
                    nameId = packageContext.getResources().getIdentifier(
                            packageName + ":string/themename", null, null);
                    if (nameId != 0)
                        themeName = packageContext.getString(nameId);
                }
            }
        }

        return themeName;
    }

    public static boolean isCompatibleThemePackage(Context context,
                                                   String packageName) {
        // Matching is by substring, so any package name containing one of the two theme segments
        // allowed for the running app variant qualifies. The AppStateHelper checks short-circuit,
        // so packageName is dereferenced only when one of them is true.
        return (AppStateHelper.isNotifierPro(context) && (packageName.contains("notifierpro.theme") || packageName
                .contains("notificationtoaster.theme")))
                || (AppStateHelper.isPopupNotifier(context) && (packageName.contains("popupnotifier.theme") || packageName
                .contains("popupnotifications.theme")));
    }

}
