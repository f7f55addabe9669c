/*
 * Maps the names the code uses for array resources onto the generated R.array ids. Several of
 * these names point to the same array, so editing one array changes what every name that points to
 * it returns.
 */
package com.tallatix;

/**
 * Ids of the app's arrays, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class ArrayIds
{
	public static final int clock_styles = R.array.clock_styles;
	public static final int clockThemeNames = R.array.clockThemeNames;
	/**
	 * clockThemes is another name for clock_styles, not an array of its own. clockThemeNames, just
	 * above, points to a separate resource.
	 */
	public static final int clockThemes = R.array.clock_styles;
	public static final int emailPackages = R.array.emailPackages;
	public static final int excludedOpenPackages = R.array.excludedOpenPackages;
	public static final int excludedPackages = R.array.excludedPackages;
	public static final int excludedPreferences = R.array.excludedPreferences;
	public static final int fallbackPreferences = R.array.fallbackPreferences;
	public static final int forcedFallbackPackages = R.array.forcedFallbackPackages;
	public static final int groupTitlePackages = R.array.groupTitlePackages;
	public static final int headerPackages = R.array.headerPackages;
	/**
	 * lockscreenThemeNames, notificationThemeNames and themeDisplayNames all resolve to
	 * theme_names. lockscreenThemes, notificationThemes and themePackageNames all resolve to
	 * theme_values. So all of these names read the same two arrays.
	 */
	public static final int lockscreenThemeNames = R.array.theme_names;
	public static final int lockscreenThemes = R.array.theme_values;
	public static final int notificationThemeNames = R.array.theme_names;
	public static final int notificationThemes = R.array.theme_values;
	public static final int pebble_excluded_packages = R.array.pebble_excluded_packages;
	public static final int showFirstPackages = R.array.showFirstPackages;
	public static final int showLastPackages = R.array.showLastPackages;
	public static final int statusbarEntries = R.array.statusbarEntries;
	public static final int statusbarValues = R.array.statusbarValues;
	public static final int targets_camera = R.array.targets_camera;
	public static final int targets_google = R.array.targets_google;
	public static final int targets_ringer_normal = R.array.targets_ringer_normal;
	public static final int targets_ringer_silent = R.array.targets_ringer_silent;
	public static final int targets_ringer_vibrate = R.array.targets_ringer_vibrate;
	/**
	 * targets_silent, targets_sound_on and targets_vibrate are further names for
	 * targets_ringer_silent, targets_ringer_normal and targets_ringer_vibrate. sound_on leads to
	 * the normal ringer array.
	 */
	public static final int targets_silent = R.array.targets_ringer_silent;
	public static final int targets_sound_on = R.array.targets_ringer_normal;
	public static final int targets_vibrate = R.array.targets_ringer_vibrate;
	public static final int theme_names = R.array.theme_names;
	public static final int theme_values = R.array.theme_values;
	public static final int themeDisplayNames = R.array.theme_names;
	public static final int themePackageNames = R.array.theme_values;
	public static final int tutorial_pages = R.array.tutorial_pages;
	/**
	 * unlockThemeNames and unlockThemes are arrays of their own, separate from theme_names and
	 * theme_values.
	 */
	public static final int unlockThemeNames = R.array.unlockThemeNames;
	public static final int unlockThemes = R.array.unlockThemes;
}
