package com.tallatix;

/**
 * Ids of the app's menus, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class MenuIds
{
	public static final int blackList = R.menu.black_list;
	public static final int clock_selector = R.menu.clock_selector;
	public static final int monitoringList = R.menu.monitoring_list;
	public static final int search = R.menu.search;
	public static final int settingsMenu = R.menu.settings_menu;
	public static final int specific_enabled = R.menu.specific_enabled;
	public static final int theme_store = R.menu.theme_store;
}
